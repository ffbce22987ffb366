/*
 * Common base for timeline cards: it stores a card time, formats it, and provides diff checks and
 * ordering. Item identity is the card type alone, while content equality needs equal times plus
 * the subclass's hasSameContent.
 */
package us.tallerio.zus.timeline.data.card;

import android.support.annotation.NonNull;

import us.tallerio.zus.util.DateTimeUtils;

public abstract class BaseTimelineCard implements TimelineCard {

    /**
     * Cards whose time is never set keep Long.MAX_VALUE, so compareTo sorts them ahead of every
     * timed card.
     */
    private static final long NEVER = Long.MAX_VALUE;

    private long cardTime = NEVER;

    @Override
    public void setCardTime(long time) {
        this.cardTime = time;
    }

    @Override
    public long getCardTime() {
        return cardTime;
    }

    @Override
    public String getCardTimeStr() {
        return DateTimeUtils.formatTimeWith24H(getCardTime()).replace(" ", "");
    }

    @Override
    public boolean areItemsTheSame(BaseTimelineCard old) {
        return this.getItemType() == old.getItemType();
    }

    @Override
    public boolean areContentsTheSame(BaseTimelineCard old) {
        return this.getCardTime() == old.getCardTime() && hasSameContent(old);
    }

    /**
     * Orders cards newest first: comparing a card at 2000 with one at 1000 returns -1, which
     * places the 2000 card earlier.
     */
    @Override
    public int compareTo(@NonNull TimelineCard other) {
        long otherCardTime = other.getCardTime();
        long cardTime = getCardTime();
        return otherCardTime < cardTime
                ? -1
                : otherCardTime == cardTime ? 0 : 1;
    }

    abstract boolean hasSameContent(BaseTimelineCard old);
}
