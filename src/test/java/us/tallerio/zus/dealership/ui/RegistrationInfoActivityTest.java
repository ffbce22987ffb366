package us.tallerio.zus.dealership.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;

import us.tallerio.zus.AppResources.ViewIds;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.entity.OdometerDO;
import us.tallerio.zus.app.data.entity.VehicleWrapper;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.bind.BindDeviceActivity;
import us.tallerio.zus.dealership.ui.widget.InformationItemView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;

/**
 * Dealer registration before an OBD bind: the dealer list comes from the server, the store's
 * registration code is checked, and the details are saved before the bind starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class RegistrationInfoActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void registersWithAStoreOfTheServersListAndGoesOnToTheBind() {
        String vehicleId = SignedInOwner.signUpWithVehicle("reg@example.com").getId();
        RegistrationInfoActivity.Starter.start(vehicleId);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RegistrationInfoActivity activity = Robolectric.buildActivity(RegistrationInfoActivity.class, opened).setup().get();

        fillOwnerAndCar(activity);
        idleUntil(() -> pick(activity, R.id.itemCompany, 0));
        assertEquals("Bayside Motors", text(activity, R.id.itemCompany));
        pick(activity, R.id.itemStore, 1);
        assertEquals("Bayside Motors Oakland", text(activity, R.id.itemStore));

        fill(activity, R.id.itemCode, "BAYSIDE-101");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.registration_code_error),
                ShadowToast.getTextOfLatestToast());

        fill(activity, R.id.itemCode, "BAYSIDE-102");
        activity.findViewById(R.id.btnSubmit).performClick();
        idleUntil(activity::isFinishing);
        Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindDeviceActivity.class.getName(), bind.getComponent().getClassName());
        Bundle args = null;
        for (String key : bind.getExtras().keySet()) {
            if (bind.getExtras().get(key) instanceof Bundle) {
                args = bind.getBundleExtra(key);
            }
        }
        assertEquals("dl-102", args.getString(BindDeviceActivity.ARG_DEALERSHIP_ID));
        assertEquals("Ann", AppInjector.getInjector().getInstance(AccountManager.class)
                .getCurrentUser().getFirstName());
    }

    @Test
    public void aVehicleWithOnlyLastYearsOdometerGetsThisYearsOneOnSubmit() {
        // Last year's reading, saved as the vehicle's page saves it; none for this year yet.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        VehicleWrapper car = SignedInOwner.signUpWithVehicle("odometer@example.com").getVehicleBO();
        OdometerDO lastYear = new OdometerDO();
        lastYear.realmSet$year(year - 1);
        lastYear.realmSet$value(30000L);
        car.setOdometerReading(Collections.singletonList(lastYear));
        VehicleManager vehicles = AppInjector.getInjector().getInstance(VehicleManager.class);
        SignedInOwner.await(vehicles.updateToStore(car.getVehicleDO()));
        RegistrationInfoActivity.Starter.start(car.getId());
        RegistrationInfoActivity activity = Robolectric.buildActivity(RegistrationInfoActivity.class,
                SignedInOwner.started(RegistrationInfoActivity.class)).setup().get();

        fillOwnerAndCar(activity);
        idleUntil(() -> pick(activity, R.id.itemCompany, 0));
        pick(activity, R.id.itemStore, 1);
        fill(activity, R.id.itemCode, "BAYSIDE-102");
        activity.findViewById(R.id.btnSubmit).performClick();
        idleUntil(activity::isFinishing);

        OdometerDO thisYear = vehicles.currentVehicle().getVehicleBO().getOdometerReading().get(1);
        assertEquals(year, thisYear.realmGet$year());
        assertEquals(42000L, thisYear.realmGet$value());
    }

    /** The owner's and the car's fields, as a person types them; mileage 42000. */
    private static void fillOwnerAndCar(RegistrationInfoActivity activity) {
        fill(activity, R.id.itemFirstName, "Ann");
        fill(activity, R.id.itemLastName, "Lee");
        fill(activity, R.id.itemPhoneNumber, "+14155550100");
        fill(activity, R.id.itemVin, "1HGCM82633A004352");
        fill(activity, R.id.itemYear, "2016");
        fill(activity, R.id.itemMake, "Honda");
        fill(activity, R.id.itemModel, "Accord");
        fill(activity, R.id.itemCurrentMileage, "42000");
    }

    private static InformationItemView item(RegistrationInfoActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static void fill(RegistrationInfoActivity activity, int id, String text) {
        item(activity, id).setText(text);
    }

    private static String text(RegistrationInfoActivity activity, int id) {
        return item(activity, id).getText();
    }

    /** Taps the field and picks the dialog's item; false while the list has not come yet. */
    private static boolean pick(RegistrationInfoActivity activity, int id, int position) {
        ShadowDialog.reset();
        item(activity, id).findViewById(ViewIds.etContent).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return false;
        }
        dialog.onItemSelected(dialog, new android.view.View(activity), position, dialog.getItems().get(position), false);
        return true;
    }
}
