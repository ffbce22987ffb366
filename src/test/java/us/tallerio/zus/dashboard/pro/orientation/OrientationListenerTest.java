package us.tallerio.zus.dashboard.pro.orientation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The dashboard tab turns sideways into the landscape dashboard through OrientationListener and
 * ProFeatures; the landscape screen turns back through RollOrientationListener.
 */
@RunWith(RobolectricTestRunner.class)
public class OrientationListenerTest {

    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private final List<Integer> reported = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
    }

    private OrientationListener listen(OrientationCallback callback) {
        callback.setObserver(o -> {
            reported.add(o);
            return Unit.INSTANCE;
        });
        OrientationListener listener = new OrientationListener(RuntimeEnvironment.getApplication());
        listener.setOnOrientationChangedListener(callback);
        listener.enable();
        return listener;
    }

    private void tilt(float x, float y, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(new float[]{x, y, z})
                .build());
    }

    @Test
    public void uprightPhoneTurnedSidewaysAsksForLandscape() {
        listen(new ProFeatures());

        tilt(0f, 9.8f, 0f);  // upright portrait
        tilt(9.8f, 0f, 0f);  // turned on its left side
        tilt(-9.8f, 0f, 0f); // turned on its right side

        assertEquals(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE), reported);
    }

    @Test
    public void phoneLyingNearlyFlatDoesNotSwitchToLandscape() {
        listen(new ProFeatures());

        // Sideways angle, but gravity is mostly along z.
        tilt(4f, 0f, 7.5f);

        assertTrue(reported.isEmpty());
    }

    @Test
    public void onlyChangedAnglesAreReportedAndDisableStopsListening() {
        OrientationListener listener = listen(new RollOrientationListener());

        tilt(0f, 9.8f, 0f);
        tilt(0f, 9.8f, 0f);
        assertEquals(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT), reported);

        listener.disable();
        tilt(0f, -9.8f, 0f); // upside down: would be reverse portrait
        assertEquals(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT), reported);
    }
}
