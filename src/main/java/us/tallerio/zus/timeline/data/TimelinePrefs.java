/*
 * Persists timeline state in a preferences wrapper named TIMELINE: an open flag, a default welcome
 * time, per-vehicle welcome times and per-vehicle alarm-check markers. Construction seeds the
 * default welcome time once, which gives later per-vehicle reads a fallback. Per-vehicle keys are
 * built by formatting the vehicle id into a key template, so each vehicle id gets its own entry.
 */
package us.tallerio.zus.timeline.data;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;

public class TimelinePrefs extends KeyJoiner {

    private static final String PREFS_NAME = "TIMELINE";

    private static final String KEY_TIMELINE_OPEN = "TIMELINE_OPEN";

    private static final String KEY_WELCOME_DEFAULT = "WELCOME_DEFAULT";
    /**
     * %s is filled with the vehicle id. A null id gives a key ending in "null".
     */
    private static final String KEY_WELCOME_VEHICLE = "WELCOME_VEHICLE_%s";

    private static final String KEY_CHECKED_ALARM_TIME = "CHECKED_ALARM_TIME_%s";

    /**
     * Each instance creates its own wrapper, but all of them use the same TIMELINE name.
     */
    private SharedPrefsWrapper prefs = new SharedPrefsWrapper(PREFS_NAME);

    public TimelinePrefs() {
        ensureDefaultWelcome();
    }

    public boolean isTimelineOpen() {
        return prefs.obtainBoolean(KEY_TIMELINE_OPEN, false);
    }

    public void openTimeline() {
        prefs.putBoolean(KEY_TIMELINE_OPEN, true);
    }

    public void closeTimeline() {
        prefs.putBoolean(KEY_TIMELINE_OPEN, false);
    }

    /**
     * A stored 0 for the vehicle, which is also the read default, falls back to the default
     * welcome time; if that is also missing, the current time is returned without being stored.
     */
    public long getWelcomeByVehicleId(String vehicleId) {
        long time = prefs.obtainLong(vehicleWelcomeKey(vehicleId), 0);
        if (time == 0) {
            time = prefs.obtainLong(KEY_WELCOME_DEFAULT, System.currentTimeMillis());
        }
        return time;
    }

    public void setWelcomeByVehicleId(String vehicleId) {
        prefs.putLong(vehicleWelcomeKey(vehicleId), System.currentTimeMillis());
    }

    /**
     * Writes the current time only when the stored default reads as 0, so the first construction
     * fixes it and later constructions keep it.
     */
    private void ensureDefaultWelcome() {
        if (prefs.obtainLong(KEY_WELCOME_DEFAULT, 0) == 0) {
            prefs.putLong(KEY_WELCOME_DEFAULT, System.currentTimeMillis());
        }
    }

    private String vehicleWelcomeKey(String vehicleId) {
        return String.format(KEY_WELCOME_VEHICLE, vehicleId);
    }

    /**
     * True only when the stored marker equals the current TimeUtils.getZeroTimestamp() value; a
     * missing marker reads as 0.
     */
    public boolean hasCheckedAlarm(String vehicleId) {
        return prefs.obtainLong(String.format(KEY_CHECKED_ALARM_TIME, vehicleId), 0) == TimeUtils.getZeroTimestamp();
    }

    public void setCheckedAlarm(String vehicleId) {
        prefs.putLong(String.format(KEY_CHECKED_ALARM_TIME, vehicleId), TimeUtils.getZeroTimestamp());
    }
}
