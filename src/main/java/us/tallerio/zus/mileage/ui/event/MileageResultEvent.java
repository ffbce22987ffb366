/*
 * Empty ActionTrigger subclass; its class is the whole message it carries.
 */
package us.tallerio.zus.mileage.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;

public class MileageResultEvent extends ActionTrigger{

}
