/*
 * Timeline screen contract: watchTimeline streams states while the other calls drive loading;
 * Guice binds it to TimelinePresenter2 by default.
 */
package us.tallerio.zus.timeline.presenter;

import com.google.inject.ImplementedBy;

import io.reactivex.Observable;

import us.tallerio.zus.timeline.ui.model.TimelineState;

@ImplementedBy(TimelinePresenter2.class)
public interface TimelinePresenter {
    Observable<TimelineState> watchTimeline();

    void initTimeline();

    void refreshTimeline();

    boolean couldLoadMore();

    void loadMoreTimeline();
}
