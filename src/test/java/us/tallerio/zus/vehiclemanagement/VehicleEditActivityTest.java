package us.tallerio.zus.vehiclemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.cam.ota.DeviceFirmwareActivity;
import us.tallerio.zus.elm327.R;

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
    public void boundDeviceIsListedAndOpensItsInfo() {
        RequestBuilder.post().url("/zus/vehicle/" + first.getId() + "/device")
                .addParams("identifier", "00:11:22:33:44:55").addParams("type", "obdpublic")
                .call(Map.class).blockingFirst();
        TestUser.await(us.tallerio.zus.app.AppInjector.getInjector()
                .getInstance(us.tallerio.zus.app.domain.interfactor.IAppManager.class).manualReInit());

        VehicleEditActivity edit = openForEdit(first.getId());
        RecyclerView devices = edit.findViewById(R.id.vehicle_detail_devices);
        assertEquals(1, devices.getAdapter().getItemCount());
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 1000);
        devices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.device_layout).performClick();

        Intent info = shadowOf(edit).getNextStartedActivity();
        assertEquals(DeviceFirmwareActivity.class.getName(), info.getComponent().getClassName());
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
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new IntentNavigator(host).openVehicleManagementActivityForEdit(vehicleId);
        return open(shadowOf(host).getNextStartedActivity());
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
