package us.tallerio.zus.vehiclemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.onScreen;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.bind.BindDeviceActivity;
import us.tallerio.zus.bind.BindDeviceActivityTest;
import us.tallerio.zus.cam.ota.DeviceFirmwareActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class VehicleEditActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Vehicle first;

    @Before
    public void signIn() {
        first = TestUser.signIn("val@example.com");
    }

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void addedVehicleIsStoredAndBecomesCurrent() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new IntentNavigator(host).openVehicleManagementActivityForAdd();
        VehicleEditActivity edit = open(shadowOf(host).getNextStartedActivity());

        type(edit, R.id.nickName_editText, "Road trip");
        type(edit, R.id.make_autoCompleteTextView, "Honda");
        type(edit, R.id.year_editText, "2015");
        edit.findViewById(R.id.save_vehicle_detail).performClick();

        Intent next = awaitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Road trip", TestUser.vehicles().currentVehicle().getName());
        List<Map> onServer = serverVehicles();
        assertEquals(2, onServer.size());
        assertEquals("Honda", onServer.get(1).get("make"));
    }

    @Test
    public void editedNameIsSavedWhenLeaving() throws Exception {
        VehicleEditActivity edit = openForEdit(first.getId());
        type(edit, R.id.nickName_editText, "Blue");

        edit.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        for (int i = 0; i < 200 && !edit.isFinishing(); i++) {
            idle();
        }
        assertTrue(edit.isFinishing());
        assertEquals("Blue", serverVehicles().get(0).get("nickname"));
    }

    @Test
    public void onlyTheLastVehicleIsKept() throws Exception {
        VehicleEditActivity edit = openForEdit(first.getId());
        removeVia(edit);
        assertEquals(edit.getString(R.string.vehicle_more_remove_only_vehicle_waring), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        server.addVehicle("Second car");
        TestUser.await(us.tallerio.zus.app.AppInjector.getInjector()
                .getInstance(us.tallerio.zus.app.domain.interfactor.IAppManager.class).manualReInit());
        edit = openForEdit(first.getId());
        removeVia(edit);
        assertTrue(edit.isFinishing());
        assertFalse(TestUser.vehicles().containsVehicle(first.getId()));
        assertEquals(1, serverVehicles().size());
    }

    @Test
    public void chargerGroupBindsAChargerThatIsThenListedWithItsInfo() throws Exception {
        BindDeviceActivityTest.phoneWithChargerNearby();
        ActivityController<VehicleEditActivity> page = Robolectric.buildActivity(VehicleEditActivity.class,
                editIntent(first.getId())).setup().visible();
        RecyclerView devices = page.get().findViewById(R.id.vehicle_detail_devices);
        scrollTo(row(devices, 0)).performClick();
        AddDeviceActivity group = Robolectric.buildActivity(AddDeviceActivity.class,
                SignedInOwner.started(AddDeviceActivity.class)).setup().visible().get();
        RecyclerView chargers = group.findViewById(R.id.recyclerView);
        assertEquals(group.getString(R.string.device_name_zus),
                ((TextView) chargers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDeviceName)).getText().toString());
        onScreen(chargers.findViewHolderForAdapterPosition(0).itemView).performClick();
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class,
                SignedInOwner.started(BindDeviceActivity.class)).setup().visible().get();
        ShadowDialog.reset();
        SignedInOwner.tap(bind.findViewById(R.id.buttonBindBottom));
        // The scan runs for its 12 s period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        BindDeviceActivityTest.awaitDialog();

        // Back on the vehicle page, the charger is listed first and opens its info page.
        page.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.get().getString(R.string.device_name_zus), rowNames(devices).get(0));
        scrollTo(row(devices, 0)).performClick();
        ActivityController<DeviceFirmwareActivity> info = Robolectric.buildActivity(DeviceFirmwareActivity.class,
                SignedInOwner.started(DeviceFirmwareActivity.class)).setup();
        assertTrue(((RecyclerView) info.get().findViewById(R.id.device_firmware_rl)).getAdapter().getItemCount() > 0);
        info.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, where the list starts above the bottom
    public void everyDeviceGroupShowsOnThePageAndTheObdGroupBindsAPairedClassicReader() throws Exception {
        BindDeviceActivityTest.phoneWithChargerNearby();
        // A classic OBD reader, paired in the phone's settings.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice reader = adapter.getRemoteDevice("00:1D:A5:68:98:8B");
        shadowOf(reader).setName("OBDII");
        shadowOf(reader).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(reader).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(reader));
        VehicleEditActivity page = Robolectric.buildActivity(VehicleEditActivity.class, editIntent(first.getId()))
                .setup().visible().get();

        RecyclerView devices = page.findViewById(R.id.vehicle_detail_devices);
        assertEquals(Arrays.asList(R.string.device_category_charge, R.string.device_category_tpms,
                R.string.device_category_bcam, R.string.device_category_obd, R.string.device_category_dcam)
                .stream().map(page::getString).collect(Collectors.toList()), rowNames(devices));
        scrollTo(row(devices, 3)).performClick();
        AddDeviceActivity group = Robolectric.buildActivity(AddDeviceActivity.class,
                SignedInOwner.started(AddDeviceActivity.class)).setup().visible().get();
        View classic = ((RecyclerView) group.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals(group.getString(R.string.device_name_obd_pub), SignedInOwner.texts(classic).trim());
        onScreen(classic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BindDeviceActivity bind = Robolectric.buildActivity(BindDeviceActivity.class,
                SignedInOwner.started(BindDeviceActivity.class)).setup().visible().get();
        ShadowDialog.reset();
        onScreen(bind.findViewById(R.id.buttonBindBottom)).performClick();
        // The phone's discovery ends; the paired reader is among the bonded devices.
        SignedInOwner.idleUntil(adapter::isDiscovering);
        bind.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        SignedInOwner.idleUntil(() -> bind.getSupportFragmentManager().findFragmentByTag("SuccessBindDialogFragment") != null);

        assertEquals(bind.getString(R.string.bind_success_dialog_title), ((TextView) bind.getSupportFragmentManager()
                .findFragmentByTag("SuccessBindDialogFragment").getView().findViewById(R.id.share_zus_result_label)).getText().toString());
        Map<?, ?>[] bound = RequestBuilder.get().url("/zus/vehicle/" + first.getId() + "/device/list")
                .call(Map[].class).blockingFirst();
        assertEquals("obdpublic", bound[0].get("type"));
    }

    @Test
    public void boundDevicesKeepTheirGroupsOrderOnThePage() {
        TestUser.await(first.getDeviceManager().addToStore(DeviceType.OBD, first.getId(), "0C5E00AABB11", null, null));
        TestUser.await(first.getDeviceManager().addToStore(DeviceType.ZUS, first.getId(), "0C5E00AABB22", null, null));
        VehicleEditActivity page = Robolectric.buildActivity(VehicleEditActivity.class, editIntent(first.getId()))
                .setup().visible().get();

        List<String> names = rowNames(page.findViewById(R.id.vehicle_detail_devices));
        assertEquals(Arrays.asList(page.getString(R.string.device_name_zus), page.getString(R.string.device_name_obd)),
                names.subList(0, 2));
    }

    @Test
    public void serviceAndValueRowsCanBeScrolledToAndOpenTheirScreens() {
        VehicleEditActivity edit = Robolectric.buildActivity(VehicleEditActivity.class, editIntent(first.getId()))
                .setup().visible().get();

        ViewGroup service = scrollTo(edit.findViewById(R.id.rl_car_service));
        assertEquals(edit.getString(R.string.car_service_reminder), ((TextView) service.getChildAt(0)).getText().toString());
        SignedInOwner.clickBound(service);
        assertEquals(VehicleServiceRemindActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        ViewGroup value = scrollTo(edit.findViewById(R.id.rl_car_value));
        assertEquals(edit.getString(R.string.vehicle_value_title), ((TextView) value.getChildAt(0)).getText().toString());
        SignedInOwner.clickBound(value);
        assertEquals(VehicleValueActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    /** Scrolls the page to the row as a person would and checks that all of it shows. */
    private static <V extends View> V scrollTo(V row) {
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return onScreen(row);
    }

    private static void removeVia(VehicleEditActivity edit) throws Exception {
        TextView remove = edit.findViewById(R.id.save_vehicle_detail);
        assertEquals(edit.getString(R.string.vehicle_more_delete_all), remove.getText().toString());
        remove.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowToast.reset();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
        }
    }

    @SuppressWarnings("rawtypes")
    private static List<Map> serverVehicles() {
        return Arrays.asList(RequestBuilder.get().url("/zus/vehicle/list").call(Map[].class).blockingFirst());
    }

    private static VehicleEditActivity openForEdit(String vehicleId) {
        return open(editIntent(vehicleId));
    }

    /** What the settings hub starts for a vehicle's page. */
    private static Intent editIntent(String vehicleId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new IntentNavigator(host).openVehicleManagementActivityForEdit(vehicleId);
        return shadowOf(host).getNextStartedActivity();
    }

    private static View row(RecyclerView devices, int position) {
        return devices.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.device_layout);
    }

    /** The rows' names, each row scrolled to on the page. */
    private static List<String> rowNames(RecyclerView devices) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < devices.getAdapter().getItemCount(); i++) {
            names.add(((TextView) scrollTo(row(devices, i)).findViewById(R.id.device_title)).getText().toString());
        }
        return names;
    }

    private static VehicleEditActivity open(Intent intent) {
        return Robolectric.buildActivity(VehicleEditActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static Intent awaitStarted() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
