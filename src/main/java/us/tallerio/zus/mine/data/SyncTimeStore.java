/*
 * Lazy singleton over a SharedPrefsWrapper file holding one timestamp: setLatestSyncTime records
 * the current wall-clock milliseconds and getLatestSyncTime reads them back.
 */
package us.tallerio.zus.mine.data;

import us.tallerio.zus.app.tool.SharedPrefsWrapper;

public class SyncTimeStore {

    private static final String FILE_NAME = "FILE_NAME_BCAM";
    private static final String LATEST_SYNC_TIME_KEY = "LATEST_SYNC_TIME";

    private static SyncTimeStore instance;

    private SharedPrefsWrapper store = new SharedPrefsWrapper(FILE_NAME);

    public static SyncTimeStore getInstance() {
        if (null == instance) {
            instance = new SyncTimeStore();
        }
        return instance;
    }

    private SyncTimeStore() {
        this.store = new SharedPrefsWrapper(FILE_NAME);
    }

    /**
     * Before the first set, this is whatever obtainLong returns for a missing key.
     */
    public long getLatestSyncTime() {
        return this.store.obtainLong(LATEST_SYNC_TIME_KEY);
    }

    public void setLatestSyncTime() {
        this.store.putLong(LATEST_SYNC_TIME_KEY, System.currentTimeMillis());
    }

}
