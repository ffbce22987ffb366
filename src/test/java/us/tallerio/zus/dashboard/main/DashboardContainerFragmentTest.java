package us.tallerio.zus.dashboard.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;
import static us.tallerio.zus.familyshare.SignedInOwner.onScreen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import us.tallerio.base.tab.DashboardTab;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.ui.GeneralSettingActivity;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.dashboard.pro.ui.EzzySaverFragment;
import us.tallerio.zus.dashboard.pro.ui.LandscapeProDashboardActivity;
import us.tallerio.zus.dashboard.pro.ui.ProDashboardContainerFragment;
import us.tallerio.zus.dashboard.pro.ui.ProDashboardFragment;
import us.tallerio.zus.dashboard.pro.ui.dialog.EzzySaverDebugSettingActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.obd.ObdReaderOnBluetooth;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.obd.data.saving.monitor.EzzySavingCalculator;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class DashboardContainerFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle vehicle;
    private ObdReaderOnBluetooth reader;

    @Before
    public void signIn() {
        vehicle = TestUser.signIn("dash@example.com");
    }

    @After
    public void signOut() {
        if (reader != null) {
            reader.disconnect();
        }
        TestUser.signOut();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void dashboardTabShowsTheProDashboardPager() {
        // An OBD reader on the vehicle, its link up.
        reader = ObdReaderOnBluetooth.connect(vehicle, "0C:5E:00:AA:BB:33");

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = screen.get();
        main.findViewById(R.id.tab_dashboard).performClick();
        idle(1000);

        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(DashboardTab.TAG);
        assertTrue(tab instanceof DashboardContainerFragment);
        assertEquals("Default Vehicle", ((android.widget.TextView) tab.getView().findViewById(R.id.tv_name)).getText().toString());
        Fragment pro = tab.getChildFragmentManager().findFragmentByTag(DashboardContainerFragment.CHILD_FRAGMENT_TAG);
        assertTrue(pro instanceof ProDashboardContainerFragment);
        ViewPager pager = pro.getView().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pro.getChildFragmentManager().getFragments().get(0) instanceof ProDashboardFragment);
        // Each reading shows its title.
        View dashboard = pro.getChildFragmentManager().getFragments().get(0).getView();
        List<String> titles = texts(dashboard, R.id.tv_top_title, R.id.tv_top_speed, R.id.tv_top_rev, R.id.tv_top_turbo);
        titles.addAll(texts(dashboard, R.id.tv_title, R.id.tray_turbo, R.id.tray_load, R.id.tray_coolant));
        assertEquals(Arrays.asList("Top speed", "Top RPM", "Top boost", "Boost", "Engine load", "Coolant"), titles);
        // The reader's speed (100 km/h, shown as 105: 65 mph) and its unit show over the gauge.
        reader.reply("#ATM10D$100KM/H");
        TextView speed = dashboard.findViewById(R.id.tv_speed_value);
        for (int i = 0; i < 100 && !"65".contentEquals(speed.getText()); i++) {
            idle(50);
        }
        assertEquals("65", speed.getText().toString());
        TextView speedUnit = dashboard.findViewById(R.id.tv_speed_unit);
        assertEquals(main.getString(R.string.c_speed_mph), speedUnit.getText().toString());
        Rect gauge = new Rect();
        dashboard.findViewById(R.id.rev_speed_view).getGlobalVisibleRect(gauge);
        for (View shown : new View[]{speed, speedUnit}) {
            Rect at = new Rect();
            onScreen(shown).getGlobalVisibleRect(at);
            assertTrue(at + " in " + gauge, gauge.contains(at));
        }
        // And its unit: the metric ones once the general settings have changed them.
        assertEquals(Arrays.asList("mph", "psi", "psi", "°F"), units(dashboard));
        screen.pause().stop();
        GeneralSettingActivity settings = Robolectric.buildActivity(GeneralSettingActivity.class).setup().visible().get();
        ShadowToast.reset(); // an earlier screen's toast is not a save's
        for (int unit : new int[]{R.id.generalUnitKMH, R.id.generalUnitBar, R.id.generalUnitC}) {
            onScreen(settings.findViewById(unit)).performClick();
            // Each is saved (its toast) before the next is tapped.
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            ShadowToast.reset();
        }
        screen.restart().resume();
        idle(1000);
        assertEquals(Arrays.asList("km/h", "bar", "bar", "°C"), units(dashboard));
        assertTrue(((ProDashboardContainerFragment) pro).canRotateScreen());
        // Page 1 is the Ezzy Saver score, which keeps the screen upright.
        pager.setCurrentItem(1);
        idle(300);
        assertTrue(pro.getChildFragmentManager().getFragments().get(1) instanceof EzzySaverFragment);
        assertFalse(((ProDashboardContainerFragment) pro).canRotateScreen());
        View ezzy = pro.getChildFragmentManager().getFragments().get(1).getView();
        int[] items = {R.id.itemEfficient, R.id.itemIdling, R.id.itemSpeeding, R.id.itemHardAccel, R.id.itemHardBreak,
                R.id.itemHighRev};
        assertEquals(Arrays.asList("Efficient driving", "Idling", "Speeding", "Hard acceleration", "Hard braking",
                "High revs"), texts(ezzy, R.id.tvTitle, items));
        // With the reader connected, its values stay dark on the light page.
        TextView status = ezzy.findViewById(R.id.tvStatusDesc);
        idleUntil(() -> main.getString(R.string.ezzy_saver_status_connected).contentEquals(status.getText()));
        for (int item : items) {
            int color = ((TextView) ezzy.findViewById(item).findViewById(R.id.tvValue)).getCurrentTextColor();
            assertTrue(Integer.toHexString(color), Color.luminance(color) < 0.5f);
        }
    }

    private static List<String> units(View dashboard) {
        List<String> units = texts(dashboard, R.id.tv_top_unit, R.id.tv_top_speed, R.id.tv_top_turbo);
        units.addAll(texts(dashboard, R.id.tv_unit, R.id.tray_turbo, R.id.tray_coolant));
        return units;
    }

    /** The text of the given child of each of the views. */
    private static List<String> texts(View page, int child, int... views) {
        List<String> texts = new ArrayList<>();
        for (int view : views) {
            texts.add(((TextView) page.findViewById(view).findViewById(child)).getText().toString());
        }
        return texts;
    }

    @Test
    public void turnedSidewaysOnTheEzzySaverPageThenOnTheDashboardPageOpensTheLandscapeDashboard() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_dashboard).performClick();
        idle(1000);
        Fragment pro = main.getSupportFragmentManager().findFragmentByTag(DashboardTab.TAG)
                .getChildFragmentManager().findFragmentByTag(DashboardContainerFragment.CHILD_FRAGMENT_TAG);
        ViewPager pager = pro.getView().findViewById(R.id.viewPager);

        // Turned sideways on the Ezzy Saver page, which keeps the screen upright; then upright and
        // sideways again on the dashboard page.
        pager.setCurrentItem(1);
        idle(300);
        tilt(sensors, accelerometer, 9.8f, 0f, 0f);
        pager.setCurrentItem(0);
        idle(300);
        tilt(sensors, accelerometer, -0.5f, 9.8f, 0f);
        tilt(sensors, accelerometer, 9.8f, 0f, 0f);

        SignedInOwner.started(LandscapeProDashboardActivity.class);
    }

    private static void tilt(ShadowSensorManager sensors, Sensor accelerometer, float x, float y, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, z}).build());
    }

    @Test
    public void statusIconOfADebugBuildOpensTheEzzySaverThresholds() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_dashboard).performClick();
        idle(1000);
        Fragment pro = main.getSupportFragmentManager().findFragmentByTag(DashboardTab.TAG)
                .getChildFragmentManager().findFragmentByTag(DashboardContainerFragment.CHILD_FRAGMENT_TAG);
        ((ViewPager) pro.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        idle(300);

        pro.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.ivStatusIcon).performClick();
        EzzySaverDebugSettingActivity settings = Robolectric.buildActivity(EzzySaverDebugSettingActivity.class,
                SignedInOwner.started(EzzySaverDebugSettingActivity.class)).setup().get();
        EditText speed = settings.findViewById(R.id.edtGateSpeed);
        speed.requestFocus();
        // Typed keys: the field takes a number only, so the letter is dropped.
        for (int key : new int[]{KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_0}) {
            speed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            speed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        float speedLimit = EzzySavingCalculator.Companion.getGATE_SPEED();
        try {
            settings.onBackPressed();
            assertEquals(90f, EzzySavingCalculator.Companion.getGATE_SPEED(), 0f);
        } finally {
            EzzySavingCalculator.Companion.setGATE_SPEED(speedLimit);
        }
    }
}
