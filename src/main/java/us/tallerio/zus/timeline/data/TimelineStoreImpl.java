/*
 * Implements TimelineStore by forwarding each call to its own TimelinePrefs instance, so creating
 * one also seeds the default welcome time.
 */
package us.tallerio.zus.timeline.data;

import us.tallerio.zus.api.common.PageInfo;

public class TimelineStoreImpl implements TimelineStore {

    private TimelineDataStore store = new TimelineDataStore(PageInfo.EMPTY_INFO);

    private TimelinePrefs prefs = new TimelinePrefs();

    @Override
    public boolean isTimelineOpened() {
        return prefs.isTimelineOpen();
    }

    @Override
    public void openTimeline() {
        prefs.openTimeline();
    }

    @Override
    public void closeTimeline() {
        prefs.closeTimeline();
    }

    @Override
    public long getWelcomeByVehicleId(String vehicleId) {
        return prefs.getWelcomeByVehicleId(vehicleId);
    }

    @Override
    public void setWelcomeByVehicleId(String vehicleId) {
        prefs.setWelcomeByVehicleId(vehicleId);
    }
}
