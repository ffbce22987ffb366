package us.tallerio.zus.dcam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.BindException;
import java.util.concurrent.ThreadLocalRandom;

import devices.DashCam;
import us.tallerio.nvtkit.util.CameraUtils;
import us.tallerio.zus.app.tool.checker.wifi.WifiReceiver;

/**
 * The dash cam stand-in (stubs/devices/DashCam) for a test: started on a loopback address of its
 * own, with the camera client pointed at it as -Dnvtkit.camera.ip does (its live view's port is
 * fixed, so parallel runs each take their own address). joinWifi() and leaveWifi() put the phone on
 * the camera's Wi-Fi or back on its home network the way the system tells the app.
 */
public class DashCamOnLoopback extends ExternalResource {

    private DashCam camera;
    private String previousAddress;
    private String previousHost;
    private String previousHttpUrl;

    @Override
    protected void before() throws Throwable {
        for (int attempt = 0; camera == null; attempt++) {
            try {
                camera = DashCam.start(randomLoopbackAddress(), 0);
            } catch (BindException taken) {
                if (attempt == 20) {
                    throw taken;
                }
            }
        }
        previousAddress = CameraUtils.ipAddress;
        previousHost = CameraUtils.host;
        previousHttpUrl = CameraUtils.httpUrl;
        // What -Dnvtkit.camera.ip=HOST:PORT sets up when the camera client is loaded.
        CameraUtils.ipAddress = camera.getAddress();
        CameraUtils.host = camera.getHost();
        CameraUtils.httpUrl = "http://" + camera.getHost() + ":" + DashCam.LIVE_PORT;
    }

    @Override
    protected void after() {
        disconnectWifi();
        CameraUtils.ipAddress = previousAddress;
        CameraUtils.host = previousHost;
        CameraUtils.httpUrl = previousHttpUrl;
        camera.stop();
    }

    public DashCam get() {
        return camera;
    }

    /** A loopback address other than 127.0.0.1, for a stand-in whose ports the app fixes. */
    public static String randomLoopbackAddress() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return "127." + (1 + random.nextInt(254)) + "." + random.nextInt(256) + "." + (1 + random.nextInt(254));
    }

    /** The phone joins the Wi-Fi network of this name. */
    public static void joinWifi(String ssid) {
        joinWifi(ssid, null);
    }

    /** The phone joins the Wi-Fi network of this name, served by the access point bssid. */
    public static void joinWifi(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        if (bssid != null) {
            shadowOf(info).setBSSID(bssid);
        }
        shadowOf(wifiManager()).setConnectionInfo(info);
        networkChanged(NetworkInfo.State.CONNECTED);
    }

    /**
     * The phone leaves the camera's Wi-Fi for its home network, which reaches the internet: the
     * system's Wi-Fi and connectivity broadcasts.
     */
    public static void leaveWifi() {
        joinWifi("\"Home\"", "0a:00:00:00:00:01");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The phone drops its Wi-Fi (the app's Wi-Fi state is process-wide: tests leave it so). */
    public static void disconnectWifi() {
        networkChanged(NetworkInfo.State.DISCONNECTED);
    }

    private static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** The system's network-state broadcast, handed to the app's manifest receiver. */
    private static void networkChanged(NetworkInfo.State state) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        new WifiReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
    }
}
