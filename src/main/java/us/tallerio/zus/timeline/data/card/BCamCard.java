/*
 * Timeline card holding a BCam device state that may be null; isNull reports a null state, and the
 * shared EMPTY instance has one.
 */
package us.tallerio.zus.timeline.data.card;

import us.tallerio.zus.app.domain.device.GeneralBCamDevice;

public class BCamCard extends BaseTimelineCard {

    public static final BCamCard EMPTY = new BCamCard();

    public GeneralBCamDevice.BCamState state = null;

    public BCamCard() {
        this.state = null;
    }

    public BCamCard(GeneralBCamDevice.BCamState state) {
        this.state = state;
    }

    public boolean isNull() {
        return state == null;
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        // Compares states by reference, and the cast assumes the caller passes a card of the same
        // type.
        return state == ((BCamCard) old).state;
    }

    @Override
    public int getItemType() {
        return TYPE_BCAM;
    }
}
