/*
 * Timeline card wrapping a DTCBO and timed by its creation time; its content never compares equal,
 * so areContentsTheSame always reports it as changed.
 */
package us.tallerio.zus.timeline.data.card;

import us.tallerio.zus.dealership.dtc.data.DTCBO;

public class DtcCard extends BaseTimelineCard {

    public DTCBO dtc;

    public DtcCard(DTCBO dtc) {
        this.dtc = dtc;
        setCardTime(dtc.getCreateAt());
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        return false;
    }

    @Override
    public int getItemType() {
        return TYPE_DTC;
    }
}
