package us.tallerio.tracker.trackermodel;

import android.content.Context;

import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import us.tallerio.tracker.AnalyticsTracker;
import us.tallerio.tracker.TrackerEvent;

/**
 * Decides which events are sent. An event's priority is taken from the asset tables (page views
 * from the pv table, other events from the logic table, by event name); an event not listed keeps
 * its default priority. Events whose priority number is above the tracking priority are dropped;
 * lower numbers mean more important events.
 */
public final class TrackerModelInfo {

    private static final String EVT_TYPE_PV = "pv";

    /**
     * Only the most important events (priority 0) are sent by default.
     */
    private volatile int trackingPriority = TrackerEvent.PRIORITY_HIGH;

    /**
     * Empty until the asset tables are loaded.
     */
    private volatile TrackConfig config = new TrackConfig();

    private boolean loadStarted;

    public static TrackerModelInfo getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setTrackingPriority(int trackingPriority) {
        this.trackingPriority = trackingPriority;
    }

    public boolean isEffectiveEvent(TrackerEvent event) {
        loadConfigOnce();
        return priorityOf(event) <= trackingPriority;
    }

    private int priorityOf(TrackerEvent event) {
        String name = event.getEvtName();
        Integer priority = EVT_TYPE_PV.equals(event.optString(TrackerEvent.EVT_TYPE))
                ? config.getPvPriorities().get(name)
                : config.getLogicPriorities().get(name);
        return priority != null ? priority : event.getDefaultEventPriority();
    }

    /**
     * The tables are read in the background from the context AnalyticsTracker.init stored; events
     * logged before they are loaded use their default priority.
     */
    private synchronized void loadConfigOnce() {
        Context app = AnalyticsTracker.getInstance().getApp();
        if (loadStarted || app == null) return;

        loadStarted = true;
        new TrackConfigLoader(app)
                .subscribeOn(Schedulers.io())
                .subscribe(loaded -> config = loaded, e -> Timber.e(e, "load track config"));
    }

    private static final class InstanceHolder {
        private static final TrackerModelInfo INSTANCE = new TrackerModelInfo();
    }
}
