/*
 * Callbacks through which the presenter hands the screen a new timeline state, errors, and end of
 * refresh or paging.
 */
package us.tallerio.zus.timeline.ui.view;

import us.tallerio.zus.mileage.ui.lifecycle.FragmentView;
import us.tallerio.zus.timeline.ui.model.TimelineState;

public interface TimelineView extends FragmentView {
    void refreshTimeline(TimelineState state);

    void refreshComplete();

    void refreshError();

    void loadMoreComplete();
}
