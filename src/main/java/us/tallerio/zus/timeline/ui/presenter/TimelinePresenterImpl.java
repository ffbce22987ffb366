/*
 * Connects the timeline view to the inner timeline presenter from the presenter package. The
 * constructor injects fields and starts that presenter. initTimeline subscribes to its
 * watchTimeline stream and forwards each TimelineState to view.refreshTimeline, while paging and
 * refresh calls are passed through. The view receives states only after initTimeline has been
 * called.
 */
package us.tallerio.zus.timeline.ui.presenter;

import com.google.inject.Inject;

import timber.log.Timber;

import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.mileage.ui.lifecycle.FragmentPresenter;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.timeline.ui.model.TimelineState;
import us.tallerio.zus.timeline.ui.view.TimelineView;

public class TimelinePresenterImpl extends FragmentPresenter<TimelineView> implements TimelinePresenter {

    @Inject
    private CurrentVehicleProvider vehicleInteractor;

    @Inject
    private us.tallerio.zus.timeline.presenter.TimelinePresenter timelinePresenter;

    public TimelinePresenterImpl(TimelineView view) {
        super(view);
        // Must run before the next line, because timelinePresenter is an injected field and stays
        // null until this call.
        AppInjector.inject(this);
        timelinePresenter.initTimeline();
    }

    @Override
    public Vehicle getCurrentVehicle() {
        return vehicleInteractor.get();
    }

    @Override
    public void initTimeline() {
        // Composed with Transformers.async() and bindToDestroy() before subscribing; after onError
        // the subscription ends, so later states reach the view only if initTimeline subscribes
        // again.
        timelinePresenter.watchTimeline()
                .compose(Transformers.async())
                .compose(bindToDestroy())
                .subscribe(new SimpleObserver<TimelineState>() {
                    @Override
                    public void onNext(TimelineState timelineState) {
                        Timber.d("refresh timeline size = " + timelineState.items.size());
                        view.refreshTimeline(timelineState);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Timber.d("Timeline refresh error " + e.toString());
                        view.refreshError();
                    }
                });
    }

    @Override
    public void loadMoreTimeline() {
        if (timelinePresenter.couldLoadMore()) {
            Timber.d("loadMore Timeline ----- ");
            timelinePresenter.loadMoreTimeline();
        } else {
            Timber.d("loadMore Timeline complete or is loading");
            // Either way the view gets an answer: here loadMoreComplete instead of a new page.
            view.loadMoreComplete();
        }
    }

    @Override
    public void refreshTimeline() {
        timelinePresenter.refreshTimeline();
    }

}
