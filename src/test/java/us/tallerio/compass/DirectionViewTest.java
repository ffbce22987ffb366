package us.tallerio.compass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.tallerio.compass.view.DirectionView;

@RunWith(RobolectricTestRunner.class)
public class DirectionViewTest {

    @Test
    public void turnsToTheNewOrientationTheShorterWayRound() {
        DirectionView view = new DirectionView(RuntimeEnvironment.getApplication());
        view.setRotation(350);

        view.updateOrientation(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // 20 degrees clockwise past north, not 340 back
        assertEquals(370f, view.getRotation(), 0.01f);
    }
}
