package us.tallerio.zus.dcam.logic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.tallerio.nvtkit.util.CameraUtils;

/**
 * The dash cam's heartbeat, against a loopback stand-in of the camera's HTTP commands.
 */
@RunWith(RobolectricTestRunner.class)
public class DCHeartBeaterTest {

    private HttpServer camera;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private String previousAddress;
    private final DCHeartBeater beater = new DCHeartBeater();

    @Before
    public void startCamera() throws Exception {
        camera = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        camera.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getRawQuery());
            byte[] body = "<Function><Cmd>8113</Cmd><Status>0</Status></Function>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        camera.start();
        previousAddress = CameraUtils.ipAddress;
        CameraUtils.ipAddress = "127.0.0.1:" + camera.getAddress().getPort();
    }

    @After
    public void stopCamera() {
        beater.destroy();
        CameraUtils.ipAddress = previousAddress;
        camera.stop(0);
    }

    private boolean heartBeatSent() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (requests.contains("custom=1&cmd=8113")) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void aConnectedCameraGetsAHeartBeatOnResume() throws Exception {
        beater.setConnected(true);
        beater.resume();

        assertTrue(heartBeatSent());
    }

    @Test
    public void noHeartBeatGoesToADisconnectedCamera() throws Exception {
        beater.setConnected(false);
        beater.resume();

        assertFalse(heartBeatSent());
    }
}
