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
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import us.tallerio.zus.cam.BackupCameraOnLoopback;
import us.tallerio.zus.cam.camer.filter.CameraDisplayController;
import us.tallerio.zus.cam.camera.CamAddress;
import us.tallerio.zus.dcam.DashCamOnLoopback;

/**
 * The backup camera's video stream, read over TCP from the backup camera stand-in on a loopback
 * address of its own, reaches the display the way WifiCameraStream wires it.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraStreamLoopbackTest {

    @Rule
    public final BackupCameraOnLoopback camera = new BackupCameraOnLoopback();

    private SimpleExoPlayer player;

    @After
    public void tearDown() {
        if (player != null) {
            player.release();
        }
    }

    private CameraDisplayController display;
    private final AtomicInteger reads = new AtomicInteger();
    private final AtomicReference<IOException> loadError = new AtomicReference<>();

    private void play(String host) {
        display = new CameraDisplayController(RuntimeEnvironment.getApplication());
        player = ExoPlayerFactory.newSimpleInstance(
                new DefaultRenderersFactory(RuntimeEnvironment.getApplication()),
                new DefaultTrackSelector(),
                new DefaultLoadControl(new DefaultAllocator(true, 65536), 15 * 1000, 30 * 1000, 0L, 0L));
        display.setSimpleExoPlayer(player);
        player.prepare(new ExtractorMediaSource(
                Uri.parse(""),
                new SocketDataSource.SocketDataSourceFactory(host, CamAddress.CONTROL_PORT, reads::incrementAndGet),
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
        play(CamAddress.IPV6_ADDRESS);

        assertTrue("first frame", await(display::isHasRenderedFirstFrame));
        assertTrue(reads.get() > 0);
        assertTrue(camera.get().getFramesSent() > 0);
    }

    @Test
    public void aCameraThatRefusesTheConnectionIsReportedAsALoadError() throws Exception {
        // No camera listens on this address.
        play(DashCamOnLoopback.randomLoopbackAddress());

        assertTrue("load error", await(() -> loadError.get() != null));
        assertNotNull(loadError.get());
        assertFalse(display.isHasRenderedFirstFrame());
    }
}
