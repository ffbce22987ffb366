/*
 * Keeps history-related flags in one preferences file: a last clear time and, per vehicle, whether
 * voltage, TPMS and mileage data have been synced. Per-vehicle keys are built by formatting the
 * vehicle id into a key pattern, and hasSyncedVehicleData is true only when all three flags are
 * set. resetAll wipes the whole file, the clear time included.
 */
package us.tallerio.zus.app.data;

import us.tallerio.zus.app.tool.SharedPrefsWrapper;

public class HistoryStore {

    private static final String PREF_NAME = "sp_history";
    private static final String KEY_LAST_CLEAR_TIME = "key_last_clear_time";
    /**
     * Example: vehicle id "v1" gives the key "HAS_SYNCED_VOLTAGE_v1", and a null id formats as
     * "null".
     */
    private static final String KEY_HAS_SYNCED_VOLTAGE_FORMAT = "HAS_SYNCED_VOLTAGE_%s";
    private static final String KEY_HAS_SYNCED_TPMS_FORMAT = "HAS_SYNCED_TPMS_%s";
    private static final String KEY_HAS_SYNCED_MILEAGE_FORMAT = "HAS_SYNCED_MILEAGE_%s";

    private static HistoryStore store;

    /**
     * Created on the first call and reused afterwards.
     */
    public static HistoryStore getInstance() {
        if(store == null) {
            store = new HistoryStore();
        }
        return store;
    }

    private SharedPrefsWrapper prefs;

    private HistoryStore() {
        prefs = new SharedPrefsWrapper(PREF_NAME);
    }

    public long getLastClearTime() {
        // Returns 0 when the time has never been set.
        return prefs.obtainLong(KEY_LAST_CLEAR_TIME, 0L);
    }

    public void setLastClearTime(long lastClearTime) {
        prefs.putLong(KEY_LAST_CLEAR_TIME, lastClearTime);
    }

    public boolean hasSyncedVoltage(String vehicleId) {
        return prefs.obtainBoolean(String.format(KEY_HAS_SYNCED_VOLTAGE_FORMAT, vehicleId), false);
    }

    public void setHasSyncedVoltage(String vehicleId, boolean has) {
        prefs.putBoolean(String.format(KEY_HAS_SYNCED_VOLTAGE_FORMAT, vehicleId), has);
    }

    public boolean hasSyncedTpms(String vehicleId) {
        return prefs.obtainBoolean(String.format(KEY_HAS_SYNCED_TPMS_FORMAT, vehicleId), false);
    }

    public void setHasSyncedTpms(String vehicleId, boolean has) {
        prefs.putBoolean(String.format(KEY_HAS_SYNCED_TPMS_FORMAT, vehicleId), has);
    }

    public boolean hasSyncedMileage(String vehicleId) {
        return prefs.obtainBoolean(String.format(KEY_HAS_SYNCED_MILEAGE_FORMAT, vehicleId), false);
    }

    public void setHasSyncedMileage(String vehicleId, boolean has) {
        prefs.putBoolean(String.format(KEY_HAS_SYNCED_MILEAGE_FORMAT, vehicleId), has);
    }

    public boolean hasSyncedVehicleData(String vehicleId) {
        // Short-circuits in the order voltage, mileage, TPMS, and a flag that was never set reads
        // as false.
        return hasSyncedVoltage(vehicleId) && hasSyncedMileage(vehicleId) && hasSyncedTpms(vehicleId);
    }

    public void resetAll() {
        prefs.cleanAll();
    }
}
