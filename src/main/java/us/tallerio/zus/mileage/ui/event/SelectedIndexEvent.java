/*
 * ActionTrigger carrying one public index; its only constructor sets it to the passed value.
 */
package us.tallerio.zus.mileage.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;

public class SelectedIndexEvent extends ActionTrigger {
    public int index=-1;

    public SelectedIndexEvent(int index) {
        this.index = index;
    }
}
