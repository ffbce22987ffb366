package us.tallerio.zus.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.bind.tpms.TireLeakBindFragment;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * The charger bind flow: BindDeviceActivity hosting ZusBindFragment, a BLE scan through
 * Robolectric's Bluetooth shadows, and the bind call to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class BindDeviceActivityTest {

    private static final String MAC = "00:11:22:33:44:55";

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Before
    public void phoneWithBluetooth() {
        phoneWithChargerNearby();
    }

    /** Bluetooth on, location allowed, and a charger advertising nearby (MAC). */
    public static void phoneWithChargerNearby() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(result(MAC, "ZUS"));
        // The guide video plays through Robolectric's MediaPlayer, which needs to know the clip (an hour long, so its loop never comes round here).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void chargerFoundNearbyIsBoundToTheVehicle() throws Exception {
        Vehicle vehicle = TestUser.signIn("bea@example.com");

        pairNow(vehicle);

        AlertDialog done = awaitDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bind_success_dialog_title),
                ((android.widget.TextView) done.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        Map<?, ?>[] devices = RequestBuilder.get().url("/zus/vehicle/" + vehicle.getId() + "/device/list")
                .call(Map[].class).blockingFirst();
        assertEquals(1, devices.length);
        // Stored in the app's form, without the colons.
        assertEquals("001122334455", devices[0].get("identifier"));
    }

    @Test
    public void chargerOfAnotherUserAsksItsOwnerToShare() throws Exception {
        server.signUp("own@example.com", "secret123");
        String ownersVehicle = server.addVehicle("Owner's car");
        RequestBuilder.post().url("/zus/vehicle/" + ownersVehicle + "/device")
                .addParams("identifier", "001122334455").addParams("type", "zus").call(Map.class).blockingFirst();
        Vehicle vehicle = TestUser.signIn("bea@example.com");

        BindDeviceActivity host = pairNow(vehicle);

        AlertDialog ask = awaitDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(Duration.ofMillis(20));
        }
        assertEquals(host.getString(R.string.bind_request_share_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(host.isFinishing());
    }

    @Test
    public void recommendedPressureStepOffersPsiBarAndKpa() {
        TestUser.signIn("tia@example.com");
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        BindDeviceActivity.start(opener, TireLeakBindFragment.class);
        BindDeviceActivity leak = Robolectric.buildActivity(BindDeviceActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        SignedInOwner.clickBound(leak.findViewById(R.id.buttonBindBottom));
        // Not laid out: Robolectric's Spinner reports every setSelection, even an unchanged one,
        // where Android reports changes only, so the step's unit syncing would never settle here.
        BindDeviceActivity recommend = Robolectric.buildActivity(BindDeviceActivity.class,
                SignedInOwner.started(BindDeviceActivity.class)).create().start().resume().get();

        Spinner front = recommend.findViewById(R.id.rpl_front).findViewById(R.id.spinner_unit);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < front.getCount(); i++) {
            offered.add(front.getItemAtPosition(i).toString());
        }
        assertEquals(Arrays.asList("psi", "bar", "kPa"), offered);
    }

    @Test
    public void pairingGuideHighlightsAllOfItsFirstStep() {
        Vehicle vehicle = TestUser.signIn("dee@example.com");
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        BindDeviceActivity.start(opener, ZusBindFragment.class, vehicle.getId());
        BindDeviceActivity host = Robolectric.buildActivity(BindDeviceActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().visible().get();

        TextView guide = SignedInOwner.onScreen((TextView) host.findViewById(R.id.baseBindDesc));
        Spanned steps = (Spanned) guide.getText();
        StringBuilder highlighted = new StringBuilder();
        for (ForegroundColorSpan span : steps.getSpans(0, steps.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() != guide.getCurrentTextColor()) {
                highlighted.append(steps, steps.getSpanStart(span), steps.getSpanEnd(span));
            }
        }
        assertEquals(host.getResources().getStringArray(R.array.bind_zus_desc_array)[0], highlighted.toString());
    }

    @Test
    public void recreatedScreenStillPairsWithTheCurrentVehicle() throws Exception {
        TestUser.signIn("cal@example.com");
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        BindDeviceActivity.start(opener, ZusBindFragment.class);
        // Turned, so it is made again from its saved state.
        BindDeviceActivity host = Robolectric.buildActivity(BindDeviceActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().recreate().get();
        ShadowDialog.reset();
        host.findViewById(R.id.buttonBindBottom).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));

        AlertDialog done = awaitDialog();
        assertEquals(host.getString(R.string.bind_success_dialog_title),
                ((TextView) done.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    private static BindDeviceActivity pairNow(Vehicle vehicle) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        BindDeviceActivity.start(opener, ZusBindFragment.class, vehicle.getId());
        BindDeviceActivity host = Robolectric.buildActivity(BindDeviceActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        ShadowDialog.reset();
        host.findViewById(R.id.buttonBindBottom).performClick();
        // The scan runs for its 12 s period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        return host;
    }

    public static AlertDialog awaitDialog() throws InterruptedException {
        // Up to the 10 s the bound device is given to connect.
        for (int i = 0; i < 800 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            idle(Duration.ofMillis(20));
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void idle(Duration duration) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        Thread.sleep(20);
    }

    /** An advertisement carrying only the complete local name. */
    private static ScanResult result(String mac, String name) {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(nameBytes.length + 1);
        adv.write(0x09);
        adv.write(nameBytes, 0, nameBytes.length);
        return new ScanResult(ShadowBluetoothDevice.newInstance(mac), ScanRecord.parseFromBytes(adv.toByteArray()), -50, 0);
    }
}
