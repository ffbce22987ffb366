/*
 * Contract for timeline list items: each card has a type constant for the multi-item adapter, a
 * settable time, a time string, and two checks for comparing old and new items. Cards are
 * comparable by time.
 */
package us.tallerio.zus.timeline.data.card;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface TimelineCard extends MultiItemEntity, Comparable<TimelineCard> {
    /**
     * Each card class needs its own value, because BaseTimelineCard.areItemsTheSame matches items
     * by this type alone.
     */
    int TYPE_DATE = 0;
    int TYPE_PLACEHOLDER = 1;

    int TYPE_BCAM = 2;
    int TYPE_BLUETOOTH = 3;

    int TYPE_HEADER = 4;
    int TYPE_PARKING = 11;
    int TYPE_MILEAGE_DAY = 12;
    int TYPE_VOLTAGE = 13;
    int TYPE_TIRE_PRESSURE = 14;
    int TYPE_MILEAGE_WEEK = 15;
    int TYPE_MINING_REWARD = 16;
    int TYPE_MINING_REWARD_LIST = 17;
    int TYPE_DTC = 18;
    int TYPE_SAFETY = 19;
    int TYPE_TIRE_ALARM = 21;

    int TYPE_SPARE = 23;
    int TYPE_SPARE_2 = 24;
    int TYPE_SPARE_3 = 25;

    void setCardTime(long cardTime);

    long getCardTime();

    String getCardTimeStr();

    boolean areItemsTheSame(BaseTimelineCard oldItem);

    boolean areContentsTheSame(BaseTimelineCard oldItem);
}
