/*
 * Contract for writing the data of one card of type T into a TimelineViewHolder.
 */
package us.tallerio.zus.timeline.ui.view;

import us.tallerio.zus.timeline.data.card.BaseTimelineCard;
import us.tallerio.zus.timeline.ui.adapter.TimelineViewHolder;

public interface TimelineItemBinder<T extends BaseTimelineCard> {
    void bind(TimelineViewHolder holder, T data);
}
