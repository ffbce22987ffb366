/*
 * Timeline header card with only a time, so equal times mean equal content.
 */
package us.tallerio.zus.timeline.data.card;

public class HeaderCard extends BaseTimelineCard {

    public HeaderCard(long time) {
        setCardTime(time);
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        return true;
    }

    @Override
    public int getItemType() {
        return TYPE_HEADER;
    }
}
