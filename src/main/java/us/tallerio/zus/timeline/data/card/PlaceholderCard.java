/*
 * Timeline placeholder card with no data, so any two with equal times count as the same.
 */
package us.tallerio.zus.timeline.data.card;

public class PlaceholderCard extends BaseTimelineCard {

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        return true;
    }

    @Override
    public int getItemType() {
        return TYPE_PLACEHOLDER;
    }
}
