/*
 * Timeline card for a date divider; its time text is a formatted date instead of a 24-hour clock
 * time.
 */
package us.tallerio.zus.timeline.data.card;

import us.tallerio.zus.util.DateTimeUtils;

public class DateCard extends BaseTimelineCard {

    public DateCard() {
    }

    public DateCard(long time) {
        setCardTime(time);
    }

    @Override
    public String getCardTimeStr() {
        return DateTimeUtils.formatTimestampToDate(getCardTime());
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        // The base check already compares times, so two date cards with equal times count as the
        // same.
        return true;
    }

    @Override
    public int getItemType() {
        return TYPE_DATE;
    }
}
