package us.tallerio.zus.cam.camer.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import us.tallerio.zus.cam.camer.filter.CameraDisplayController;

/**
 * The backup camera's video stream, read over TCP from a loopback stand-in of the camera, reaches
 * the display the way WifiCameraStream wires it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraStreamLoopbackTest {

    private ServerSocket camera;
    private SimpleExoPlayer player;

    @After
    public void tearDown() throws IOException {
        if (player != null) {
            player.release();
        }
        if (camera != null) {
            camera.close();
        }
    }

    private CameraDisplayController display;
    private final AtomicInteger reads = new AtomicInteger();
    private final AtomicReference<IOException> loadError = new AtomicReference<>();

    private void play(int port) {
        display = new CameraDisplayController(RuntimeEnvironment.getApplication());
        player = ExoPlayerFactory.newSimpleInstance(
                new DefaultRenderersFactory(RuntimeEnvironment.getApplication()),
                new DefaultTrackSelector(),
                new DefaultLoadControl(new DefaultAllocator(true, 65536), 15 * 1000, 30 * 1000, 0L, 0L));
        display.setSimpleExoPlayer(player);
        player.prepare(new ExtractorMediaSource(
                Uri.parse(""),
                new SocketDataSource.SocketDataSourceFactory("127.0.0.1", port, reads::incrementAndGet),
                new FrameDelayDetector.Factory(new FrameDelayDetector()),
                new Handler(Looper.getMainLooper()),
                loadError::set));
        player.setPlayWhenReady(true);
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void theCamerasStreamReachesTheDisplay() throws Exception {
        camera = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread cam = new Thread(() -> {
            try (Socket client = camera.accept()) {
                OutputStream out = client.getOutputStream();
                out.write(new byte[]{0, 0, 0, 1, 0x67, 0x42});
                out.flush();
                Thread.sleep(3000);
            } catch (IOException | InterruptedException ignored) {
                // the test is over
            }
        });
        cam.setDaemon(true);
        cam.start();

        play(camera.getLocalPort());

        assertTrue("first frame", await(display::isHasRenderedFirstFrame));
        assertTrue(reads.get() > 0);
    }

    @Test
    public void aCameraThatRefusesTheConnectionIsReportedAsALoadError() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();

        play(port);

        assertTrue("load error", await(() -> loadError.get() != null));
        assertNotNull(loadError.get());
        assertFalse(display.isHasRenderedFirstFrame());
    }
}
