/*
 * ActionTrigger subclass with no fields, identified by its type alone.
 */
package us.tallerio.zus.mileage.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;

public class MileageSuccessEvent extends ActionTrigger {

}
