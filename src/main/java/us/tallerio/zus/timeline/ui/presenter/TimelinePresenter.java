/*
 * Operations the timeline screen asks of its presenter: vehicle, first subscription, paging,
 * refresh.
 */
package us.tallerio.zus.timeline.ui.presenter;

import us.tallerio.zus.app.domain.interfactor.Vehicle;

public interface TimelinePresenter {
    Vehicle getCurrentVehicle();

    void initTimeline();

    void loadMoreTimeline();

    void refreshTimeline();
}
