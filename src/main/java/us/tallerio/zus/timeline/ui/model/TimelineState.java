/*
 * Carries one snapshot of timeline cards to the view, with an optional DiffUtil result and flags
 * for whether anything changed and whether this is the first load.
 */
package us.tallerio.zus.timeline.ui.model;

import android.support.v7.util.DiffUtil;

import java.util.List;

import us.tallerio.zus.timeline.data.card.BaseTimelineCard;

public class TimelineState {
    public List<BaseTimelineCard> items;
    public DiffUtil.DiffResult diffResult;
    public boolean changed;
    public boolean initial;

    public TimelineState(List<BaseTimelineCard> items, boolean initial) {
        this.items = items;
        // With no diff, a non-empty list counts as a change and an empty one does not; diffResult
        // stays null.
        this.changed = items.size() != 0;
        this.initial = initial;
    }

    public TimelineState(List<BaseTimelineCard> items, DiffUtil.DiffResult diffResult, boolean changed, boolean initial) {
        this.items = items;
        this.diffResult = diffResult;
        this.changed = changed;
        this.initial = initial;
    }
}
