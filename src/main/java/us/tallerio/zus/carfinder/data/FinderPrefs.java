/*
 * A process-wide holder of three one-way "tip shown" flags, kept in a preference store named
 * sp_car_finder. Each flag reads false until its setter writes true, and nothing here ever clears
 * them. The single instance is created lazily on the first get() through the holder class.
 */
package us.tallerio.zus.carfinder.data;

import us.tallerio.zus.app.tool.SharedPrefsWrapper;

public class FinderPrefs {

    private static final String PREFS_NAME = "sp_car_finder";
    private static final String GPS_TIPS_SHOWN = "gps_tips_shown";
    private static final String MAP_TIPS_SHOWN = "map_tips_shown";
    private static final String COMPASS_TIPS_SHOWN = "compass_tips_shown";

    private SharedPrefsWrapper preferences;

    private FinderPrefs() {
        preferences = new SharedPrefsWrapper(PREFS_NAME);
    }

    public static FinderPrefs get() {
        return InstanceHolder.instance;
    }

    public boolean isGpsTipsShown() {
        return preferences.obtainBoolean(GPS_TIPS_SHOWN, false);
    }

    public void gpsTipsShowed() {
        preferences.putBoolean(GPS_TIPS_SHOWN, true);
    }

    public boolean isMapTipsShown() {
        return preferences.obtainBoolean(MAP_TIPS_SHOWN, false);
    }

    public void mapTipsShowed() {
        preferences.putBoolean(MAP_TIPS_SHOWN, true);
    }

    public boolean isCompassTipShown() {
        return preferences.obtainBoolean(COMPASS_TIPS_SHOWN, false);
    }

    public void compassTipsShowed() {
        preferences.putBoolean(COMPASS_TIPS_SHOWN, true);
    }

    /**
     * Initialization-on-demand holder: the instance is built the first time get() touches this
     * class, and JVM class initialisation guarantees it is built once, even with concurrent
     * callers.
     */
    private static final class InstanceHolder {
        private static final FinderPrefs instance = new FinderPrefs();
    }
}
