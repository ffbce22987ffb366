package us.tallerio.zus.dcam.logic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.tallerio.zus.dcam.DashCamOnLoopback;

/**
 * The dash cam's heartbeat, against the dash cam stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class DCHeartBeaterTest {

    @Rule
    public final DashCamOnLoopback camera = new DashCamOnLoopback();

    private final DCHeartBeater beater = new DCHeartBeater();

    @After
    public void stopBeating() {
        beater.destroy();
    }

    private boolean heartBeatSent() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (camera.get().getCommands().contains("8113")) {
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
