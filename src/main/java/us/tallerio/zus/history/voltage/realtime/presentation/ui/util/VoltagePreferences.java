/*
 * Keeps two per-vehicle boolean flags through SharedPrefsWrapper in the preferences file
 * FILE_NAME_VOLTAGE: whether the trend warning alert should be shown, and whether the trend was
 * last in the warning state. Each key is its format with the vehicle id inserted, so id A1 gives
 * TREND_WARNING_PUSH_A1 and different ids use different keys. Every read passes false as the
 * default. getInstance lazily creates one shared instance, but the public constructor also allows
 * further instances over the same file.
 */
package us.tallerio.zus.history.voltage.realtime.presentation.ui.util;

import android.support.annotation.NonNull;

import us.tallerio.zus.app.tool.SharedPrefsWrapper;

public class VoltagePreferences {
    private static final String FILE_NAME = "FILE_NAME_VOLTAGE";

    private static final String PUSH_KEY_FORMAT = "TREND_WARNING_PUSH_%s";
    private static final String STATE_KEY_FORMAT = "TREND_WARNING_STATE_%s";

    private SharedPrefsWrapper preferences;

    private static VoltagePreferences instance;

    public static VoltagePreferences getInstance() {
        if (instance == null) {
            instance = new VoltagePreferences();
        }
        return instance;
    }

    public VoltagePreferences() {
        preferences = new SharedPrefsWrapper(FILE_NAME);
    }

    public boolean showTrendWarningAlert(@NonNull String vehicleId) {
        return preferences.obtainBoolean(String.format(PUSH_KEY_FORMAT, vehicleId), false);
    }

    public void setShowTrendWarningAlert(@NonNull String vehicleId, boolean show) {
        preferences.putBoolean(String.format(PUSH_KEY_FORMAT, vehicleId), show);
    }

    public boolean isTrendStateWarning(@NonNull String vehicleId) {
        return preferences.obtainBoolean(String.format(STATE_KEY_FORMAT, vehicleId), false);
    }

    public void setTrendState(@NonNull String vehicleId, boolean isWarning) {
        preferences.putBoolean(String.format(STATE_KEY_FORMAT, vehicleId), isWarning);
    }
}
