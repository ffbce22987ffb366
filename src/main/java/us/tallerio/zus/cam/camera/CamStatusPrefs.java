/*
 * Persists per-camera setup and notice flags in one preferences file, each under a key pattern
 * filled in with the camera's Bluetooth id. The mount, calibrate and red-tip flags read as true
 * ("still to do") until a matching set...Finish call writes false; resetMount restores the mount
 * flag. Mount progress is also pushed to observers. setMountFinish emits on a state stream that
 * replays its latest value and on a finish stream that reaches only current subscribers.
 * watchMountState seeds the state stream with the stored value.
 */
package us.tallerio.zus.cam.camera;

import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;

public class CamStatusPrefs {
    private static final String FILE_NAME = "FILE_NAME_BCAM";
    private static final String MOUNT_KEY = "need_mount_%s";
    private static final String CALIBRATE_KEY = "first_calibrate_%s";
    private static final String UPLOAD_CONFIG_KEY = "need_upload_config_%s";
    private static final String UPLOAD_WIFI_CONFIG_KEY = "need_upload_wifi_config_%s";
    private static final String RED_TIP_KEY = "first_show_red_tip_%s";
    private static final String LOW_BATTERY_KEY = "low_battery_notify_time_%s";
    private static final String NEVER_SHOW_ATTENTION_KEY = "never_show_attention";
    private static final String MIRROR_FLIP_KEY = "mirror_flip_%s";
    private static final String CAMERA_BLOCK_KEY = "camera_show_block";
    /**
     * Created on the first getInstance() call; later calls return that same object.
     */
    private static CamStatusPrefs instance = null;
    /**
     * A BehaviorSubject replays its latest value to each new subscriber. It is one stream for all
     * btIds, so it holds whatever value was last pushed for any camera.
     */
    private final Subject<Boolean> mountStateSubject = BehaviorSubject.create();
    /**
     * A PublishSubject: only subscribers present when setMountFinish runs receive the event.
     */
    private final Subject<Boolean> mountFinishSubject = PublishSubject.create();
    private SharedPrefsWrapper preferences;

    private CamStatusPrefs() {
        preferences = new SharedPrefsWrapper(FILE_NAME);
    }

    public static CamStatusPrefs getInstance() {
        if (instance == null) {
            instance = new CamStatusPrefs();
        }
        return instance;
    }

    /**
     * A null or empty btId gives false. Otherwise a key that was never written counts as still
     * needing mount.
     */
    public boolean isNeedMount(String btId) {
        return !TextUtils.isEmpty(btId)
                && preferences.obtainBoolean(mountKey(btId), true);
    }

    /**
     * The stored flag is written before emitting, so an observer that calls isNeedMount on
     * receiving the event already reads false.
     */
    public void setMountFinish(String btId) {
        preferences.putBoolean(mountKey(btId), false);
        mountStateSubject.onNext(false);
        mountFinishSubject.onNext(true);
    }

    public boolean isFirstCalibrate(String btId) {
        return !TextUtils.isEmpty(btId)
                && preferences.obtainBoolean(calibrateKey(btId), true);
    }

    public boolean isFirstShowRedTip(String btId) {
        return !TextUtils.isEmpty(btId)
                && preferences.obtainBoolean(redTipKey(btId), true);
    }

    public void setCalibrateFinish(String btId) {
        preferences.putBoolean(calibrateKey(btId), false);
    }

    public void setShowRedTipFinish(String btId) {
        preferences.putBoolean(redTipKey(btId), false);
    }

    /**
     * String.format with %s turns a null btId into the text "null", so every null-id call shares
     * one key.
     */
    private String mountKey(String btId) {
        return String.format(MOUNT_KEY, btId);
    }

    private String calibrateKey(String btId) {
        return String.format(CALIBRATE_KEY, btId);
    }

    private String redTipKey(String btId) {
        return String.format(RED_TIP_KEY, btId);
    }

    public void resetMount(String btId) {
        preferences.putBoolean(mountKey(btId), true);
    }

    /**
     * Pushes the stored state first, so the returned stream starts with this btId's current value.
     * This also replaces the value that other watchers of the shared subject see.
     */
    public Observable<Boolean> watchMountState(String btId) {
        mountStateSubject.onNext(isNeedMount(btId));
        return mountStateSubject.serialize();
    }

    public Observable<Boolean> watchMountFinish() {
        return mountFinishSubject.serialize();
    }

    /**
     * Stores the reading together with the wall-clock time of the save, so a reader can tell how
     * old it is.
     */
    public void saveCamVoltage(String btId, int voltage) {
        preferences.putInt(voltageKey(btId), voltage);
        preferences.putLong(voltageTimeKey(btId), System.currentTimeMillis());
    }

    /**
     * Returns the pair (save time, voltage). defaultValue becomes the voltage when none was saved
     * for this btId.
     */
    public Pair<Long, Integer> getCamVoltage(String btId, int defaultValue) {
        return Pair.create(
                preferences.obtainLong(voltageTimeKey(btId)),
                preferences.obtainInt(voltageKey(btId), defaultValue));
    }

    public boolean needUploadGuideLineConfig(String btId) {
        return preferences.obtainBoolean(String.format(UPLOAD_CONFIG_KEY, btId), false);
    }

    public boolean needUploadWifiConfig(String btId) {
        return preferences.obtainBoolean(String.format(UPLOAD_WIFI_CONFIG_KEY, btId), false);
    }

    public void setNeedUploadGuideLineConfig(String btId, boolean needUpload) {
        preferences.putBoolean(String.format(UPLOAD_CONFIG_KEY, btId), needUpload);
    }

    public void setNeedUploadWifConfig(String btId, boolean needUpload) {
        preferences.putBoolean(String.format(UPLOAD_WIFI_CONFIG_KEY, btId), needUpload);
    }

    /**
     * Stores the time of the notice. 0 means not notified: resetLowBattery writes it back, and
     * getLowBatteryNotifyTime returns it when nothing is stored.
     */
    public void setLowBatteryNotified(String btId) {
        preferences.putLong(String.format(LOW_BATTERY_KEY, btId), TimeUtils.getGMTTimestamp());
    }

    public long getLowBatteryNotifyTime(String btId) {
        return preferences.obtainLong(String.format(LOW_BATTERY_KEY, btId), 0L);
    }

    public void resetLowBattery(String btId) {
        preferences.putLong(String.format(LOW_BATTERY_KEY, btId), 0L);
    }

    /**
     * Built by concatenation instead of a format pattern; a null btId still gives the key
     * "last_cam_voltage_null".
     */
    private String voltageKey(String btId) {
        return "last_cam_voltage_" + btId;
    }

    private String voltageTimeKey(String btId) {
        return "last_cam_voltage_ts_" + btId;
    }

    /**
     * A global setting that is not keyed by btId, like the camera-block flag.
     */
    public boolean getNeverShowAttention() {
        return preferences.obtainBoolean(NEVER_SHOW_ATTENTION_KEY, false);
    }

    public void setNeverShowAttention(boolean neverShowAttention) {
        preferences.putBoolean(NEVER_SHOW_ATTENTION_KEY, neverShowAttention);
    }

    public boolean getMirrorFlip(String btId) {
        return preferences.obtainBoolean(String.format(MIRROR_FLIP_KEY, btId), false);
    }

    public void setMirrorFlip(String btId, boolean flip) {
        preferences.putBoolean(String.format(MIRROR_FLIP_KEY, btId), flip);
    }

    public boolean isShowCameraBlock() {
        return preferences.obtainBoolean(CAMERA_BLOCK_KEY, false);
    }

    /**
     * Reads the stored value and writes back its negation, so each call flips the flag.
     */
    public void toggleShowCameraBlock() {
        preferences.putBoolean(CAMERA_BLOCK_KEY, !preferences.obtainBoolean(CAMERA_BLOCK_KEY));
    }
}
