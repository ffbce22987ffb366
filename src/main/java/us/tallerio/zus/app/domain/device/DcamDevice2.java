/*
 * Models the dash camera reached over Wi-Fi through the shared camera client. The camera's network
 * name is built from a fixed prefix and the device identifier suffix. The heartbeater is created
 * in prepare, switched on and off by the connect and disconnect hooks, and destroyed in onRelease.
 * On connect the sockets are bound to the camera network, the camera's date and then its time are
 * set, and the firmware version it reports is saved with a model name parsed from it.
 */
package us.tallerio.zus.app.domain.device;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.SingleSource;

import java.util.concurrent.TimeUnit;
import java.util.regex.PatternSyntaxException;

import timber.log.Timber;

import us.tallerio.nvtkit.CameraClient;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.wifi.WifiConnector;
import us.tallerio.zus.app.wifi.WifiMatcher;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.dcam.logic.DCHeartBeater;
import us.tallerio.zus.dcam.logic.DcamWifiChecker;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public class DcamDevice2 extends AbstractDevice {

    /**
     * Joined to the upper-cased identifier suffix by getWifiName; the matcher compares incoming
     * network names against the result.
     */
    public static final String WIFI_PREFIX = "ZUS_DC";

    /**
     * Null until prepare runs, so prepare must come before the connect, disconnect, release,
     * resume and pause paths that use it.
     */
    private DCHeartBeater heartBeater;

    public DcamDevice2(DeviceType type, DeviceDO device) {
        super(type, device);
    }

    @Override
    protected void prepare() {
        heartBeater = new DCHeartBeater();
    }

    @Override
    protected void onStart() {
        // Registers this camera's network name with the shared checker singleton each time the
        // device starts.
        DcamWifiChecker.Companion.getInstance().addDcamWifiName(getWifiName());
    }

    @Override
    protected void onRelease() {
        // Shuts down the shared camera client first, then stops the heartbeater created in
        // prepare.
        getNVTKitCore().onDestroy();
        heartBeater.destroy();
    }

    @Override
    public String getWifiName() {
        String identifierSuffix = getIdentifierSuffix();
        if (!TextUtils.isEmpty(identifierSuffix)) {
            // Example: suffix "ab12" gives "ZUS_DC_AB12". An empty suffix gives an empty name.
            return String.format("%s_%s", WIFI_PREFIX, identifierSuffix.toUpperCase());
        }
        return "";
    }

    @Override
    protected String getWifiPassword() {
        // Every camera of this type uses the same default password from string resources.
        return ResourceUtils.getString(R.string.wifi_setting_wifi_default_password);
    }

    private boolean matchesWifiName(String wifiName) {
        // Quotes are stripped and both sides are trimmed before a case-insensitive compare.
        return wifiName.replaceAll("\"","").trim().equalsIgnoreCase(getWifiName().trim());
    }

    @Override
    protected WifiMatcher createWifiMatcher() {
        // The matcher holds no state of its own; each check rebuilds the expected name from the
        // current identifier suffix.
        return wifiName -> matchesWifiName(wifiName);
    }

    @Override
    protected void onConnected() {
        heartBeater.setConnected(true);
        // Binds sockets to the camera network by name before any of the camera requests below are
        // issued.
        WifiConnector.get().bindSocketToNetwork(getWifiName());
        // A failed date step turns into true so the time step still runs, and a failed time step
        // does the same. Any error that reaches the version query becomes an empty string, which
        // onSuccess ignores, so a connect never ends in an error callback.
        getNVTKitCore().setMovieDate()
                .onErrorReturnItem(true)
                .flatMap(this::syncMovieTime)
                .flatMap(this::queryFirmwareVersion)
                .onErrorReturnItem("")
                .subscribe(new SimpleSingleObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Timber.d("dcam version = " + s);
                        // An empty version comes from the error fallback above and is not saved.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }

                        updateWifiVersion(s);
                    }
                });
    }

    /**
     * The boolean from the date step is ignored; it only orders this call after that step.
     */
    private SingleSource<Boolean> syncMovieTime(Boolean result) throws Exception {
        return getNVTKitCore().setMovieTime().onErrorReturnItem(true);
    }

    private SingleSource<String> queryFirmwareVersion(Boolean result) throws Exception {
        return getNVTKitCore().qryFWVersion();
    }

    public void updateWifiVersion(String version) {
        getVersionManager().saveWifiVersion(version, parseModelName(version));
    }

    /**
     * For example, "A-B-C" gives "A"; a version without exactly three parts, such as "A-B", falls
     * back to the fixed default model.
     */
    private String parseModelName(String version) {
        try {
            // a version of three dash-separated parts carries the model name first
            String[] versionGroup = version.split("-");
            if (versionGroup.length == 3) {
                return versionGroup[0];
            }
        } catch (PatternSyntaxException ignored) {
        }

        return "ND658";
    }

    @Override
    protected void onDisconnected() {
        heartBeater.setConnected(false);
        WifiConnector.get().clearBindSocket();
    }

    public Observable<Boolean> watchConnectState() {
        // Polls isConnected once a second on RxJava's default interval scheduler, and emits on
        // every tick even when the value has not changed.
        return Observable.interval(1, TimeUnit.SECONDS).map(this::checkConnected);
    }

    private Boolean checkConnected(Long ignore) throws Exception {
        return isConnected();
    }

    public CameraClient getNVTKitCore() {
        // Returns the process-wide client; onRelease calls onDestroy on this same shared instance.
        return CameraClient.get();
    }

    public void resumeBeating() {
        // Resume and pause act on the heartbeater without changing its connected flag, which only
        // the connect hooks set.
        heartBeater.resume();
    }

    public void pauseBeating() {
        heartBeater.pause();
    }
}
