package us.tallerio.zus.dashboard.main.render;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.tallerio.zus.dashboard.main.render.entity.CarScaleType;
import us.tallerio.zus.dashboard.main.render.entity.WarningState;
import us.tallerio.zus.dashboard.main.widget.CarFrameView;
import us.tallerio.zus.elm327.R;

/**
 * The car picture of the basic dashboard follows the charger's state: warnings show only while
 * the device is connected.
 */
@RunWith(RobolectricTestRunner.class)
public class CarFrameRenderTest {

    private CarFrameView frameView;
    private CarFrameRender render;

    @Before
    public void setUp() {
        frameView = new CarFrameView(RuntimeEnvironment.getApplication());
        render = new CarFrameRender();
        render.init(frameView);
    }

    private static WarningState state(boolean exist, boolean connected, boolean calibrating, boolean warning) {
        WarningState state = new WarningState();
        state.setDeviceExist(exist);
        state.setDeviceConnected(connected);
        state.setDeviceCalibrating(calibrating);
        state.setHasWarnning(warning);
        return state;
    }

    private int shownImage() {
        return shadowOf(frameView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void connectedCarShowsItsWarnings() {
        render.render(state(true, true, false, true));
        assertEquals(R.drawable.icon_car_status_warnning, shownImage());

        render.render(state(true, true, false, false));
        assertEquals(R.drawable.icon_car_status_connected, shownImage());
    }

    @Test
    public void disconnectedOrMissingDeviceHidesWarnings() {
        render.render(state(true, false, true, true));
        assertEquals(R.drawable.icon_car_status_unconnected, shownImage());

        render.render(state(true, true, false, false));
        render.render(state(false, false, false, true));
        assertEquals(R.drawable.icon_car_status_unconnected, shownImage());
    }

    @Test
    public void scaleChangeAfterADisconnectedRenderShowsTheScaledImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        activity.setContentView(frameView);

        render.render(state(true, false, false, false));
        WarningState scaled = state(true, false, false, false);
        scaled.setCarScaleType(CarScaleType.SCALED);
        render.render(scaled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TransitionDrawable shown = (TransitionDrawable) frameView.getDrawable();
        assertEquals(R.drawable.icon_car_status_notire_unconnected, shadowOf(shown.getDrawable(1)).getCreatedFromResId());
    }
}
