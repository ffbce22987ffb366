/*
 * Lazily created single instance that stores the time of tire and voltage uploads in a
 * shared-preferences file. It also decides whether a new upload may run. Each type has its own
 * key, UPLOAD_TIME_TIRE or UPLOAD_TIME_VOLTAGE. updateTireTime and updateVoltageTime write the
 * current GMT timestamp there.
 */
package us.tallerio.zus.history.util;

import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;

public class UploadTimeTracker {

    private static final String FILE_NAME_KEY = "FILE_NAME_UPLOAD";
    private static final String UPLOAD_TIME_KEY_FORMAT = "UPLOAD_TIME_%s";
    private static final String VOLTAGE_TYPE = "VOLTAGE";
    private static final String TIRE_TYPE = "TIRE";
    private static UploadTimeTracker instance;
    private SharedPrefsWrapper uploadPrefs = new SharedPrefsWrapper(FILE_NAME_KEY);

    private UploadTimeTracker() {
    }

    public static UploadTimeTracker getInstance() {
        if (instance == null) {
            instance = new UploadTimeTracker();
        }
        return instance;

    }

    public boolean canUploadTire() {
        return isUploadDue(TIRE_TYPE);
    }

    public boolean canUploadVoltage() {
        // Voltage uploads are allowed every time; the time saved by updateVoltageTime is not read
        // here.
        return true;
    }

    private boolean isUploadDue(String uploadType) {
        // A missing key reads as 0, and that 0 goes to TimeUtils.isAbove5M.
        long lastUploadTimestamp = uploadPrefs.obtainLong(String.format(UPLOAD_TIME_KEY_FORMAT, uploadType), 0l);
        return TimeUtils.isAbove5M(lastUploadTimestamp);
    }

    public void updateVoltageTime() {
        saveUploadTime(VOLTAGE_TYPE);
    }

    public void updateTireTime() {
        saveUploadTime(TIRE_TYPE);
    }

    private void saveUploadTime(String uploadType) {
        long timestamp = TimeUtils.getGMTTimestamp();
        uploadPrefs.putLong(String.format(UPLOAD_TIME_KEY_FORMAT, uploadType), timestamp);
    }
}
