/*
 * Reports, as a network check, whether the phone's current Wi‑Fi is the backup camera's own access
 * point. A single, eagerly built instance reads the connection from WifiManager and compares its
 * SSID against a set of camera network names. On a match it returns a BcamWifiException; otherwise
 * it returns null.
 */
package us.tallerio.zus.cam.domain;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

import us.tallerio.zus.api.common.exception.NetworkException;
import us.tallerio.zus.api.internal.NetworkChecker;
import us.tallerio.zus.app.ZusApplication;

public class BcamWifiChecker implements NetworkChecker {

    private final WifiManager wifiManager;

    /**
     * Created when the class loads, so the application instance must already exist the first time
     * this class is used.
     */
    private static final BcamWifiChecker instance = new BcamWifiChecker();

    private static final String BCAM_SSID = "ZUS_BACKUP_CAM";

    private BcamWifiChecker() {
        wifiManager = (WifiManager) ZusApplication.getInstance()
                .getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        addBcamWifiName(BCAM_SSID);
    }

    public static BcamWifiChecker getInstance() {
        return instance;
    }

    /**
     * Instance field initialisers run before the constructor body, so this set already exists when
     * the constructor adds the default name.
     */
    private Set<String> bcamWifiNames = new HashSet<>();

    @Override
    public NetworkException check() {

        if (wifiManager == null) {
            return null;
        }

        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means no network is joined.
        if (info.getNetworkId() != -1) {
            Timber.d("Wi-Fi connected! SSID is " + info.getSSID());

            if (bcamWifiNames.contains(info.getSSID())) {
                return new BcamWifiException();
            } else {
                return null;
            }
        } else {
            Timber.d("Wi-Fi disconnected!");
            return null;
        }
    }

    public void addBcamWifiName(String ssid) {
        // WifiInfo.getSSID returns the name wrapped in double quotes when it decodes as UTF-8, so
        // names are stored quoted and can be compared directly.
        String name = "\"" + ssid + "\"";
        if (TextUtils.isEmpty(name) || bcamWifiNames.contains(name)) {
            return;
        }

        bcamWifiNames.add(name);
    }

    public static class BcamWifiException extends NetworkException {

        private static final String BCAM_WIFI_EXCEPTION = "bcam_wifi_exception";

        BcamWifiException() {
            super("Backup Camera Wi-Fi Exception");
        }

        @Override
        public String getStrIdentifier() {
            return BCAM_WIFI_EXCEPTION;
        }
    }

}
