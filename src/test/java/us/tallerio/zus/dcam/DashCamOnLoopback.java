package us.tallerio.zus.dcam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.tallerio.nvtkit.util.CameraUtils;
import us.tallerio.zus.app.tool.checker.wifi.WifiReceiver;

/**
 * A dash cam on loopback for tests (as -Dnvtkit.camera.ip points the camera client at this
 * machine): it answers the camera's HTTP commands with one recorded video (and its small preview copy) on a good
 * card and
 * serves that video's file. joinWifi() puts the phone on the camera's Wi-Fi the way the system
 * tells the app (connection info plus the network-state broadcast to its receiver).
 */
public class DashCamOnLoopback extends ExternalResource {

    public static final String VIDEO = "2019_0101_101500_001.MP4";
    public static final byte[] VIDEO_BYTES = new byte[4096];
    private static final String FILE_LIST = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST><ALLFile>"
            + "<File><NAME>" + VIDEO + "</NAME><FPATH>A:\\CARDV\\MOVIE\\" + VIDEO + "</FPATH>"
            + "<SIZE>4096</SIZE><TIMECODE>1</TIMECODE><TIME>2019/01/01 10:15:00</TIME><ATTR>32</ATTR></File>"
            + "<File><NAME>2019_0101_101500_001_s.MP4</NAME><FPATH>A:\\CARDV\\MOVIE_VIEW\\2019_0101_101500_001_s.MP4</FPATH>"
            + "<SIZE>1024</SIZE><TIMECODE>1</TIMECODE><TIME>2019/01/01 10:15:00</TIME><ATTR>32</ATTR></File>"
            + "</ALLFile></LIST>";

    public final List<String> commands = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String previousAddress;

    @Override
    protected void before() throws Throwable {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (query == null && path.endsWith(VIDEO)) {
                body = VIDEO_BYTES;
            } else {
                String cmd = query == null ? "" : query.replaceAll(".*cmd=(\\d+).*", "$1");
                commands.add(cmd);
                body = answer(cmd).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        previousAddress = CameraUtils.ipAddress;
        CameraUtils.ipAddress = "127.0.0.1:" + server.getAddress().getPort();
    }

    private static String answer(String cmd) {
        switch (cmd) {
            case "3015":
                return FILE_LIST;
            case "3024":
                return "<Function><Cmd>3024</Cmd><Status>0</Status><Value>1</Value></Function>";
            case "3012":
                return "<Function><Cmd>3012</Cmd><Status>0</Status><String>ND658-V1.0-20190101</String></Function>";
            default:
                return "<Function><Cmd>" + cmd + "</Cmd><Status>0</Status><Value>0</Value></Function>";
        }
    }

    @Override
    protected void after() {
        // The app's Wi-Fi state is process-wide: leave the camera's network for the next test.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        new WifiReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        CameraUtils.ipAddress = previousAddress;
        server.stop(0);
    }

    /** The phone joins the Wi-Fi network of this name. */
    public void joinWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The system's network-state broadcast, handed to the app's manifest receiver.
        new WifiReceiver().onReceive(app, new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
    }
}
