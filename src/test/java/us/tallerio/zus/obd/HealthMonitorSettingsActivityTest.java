package us.tallerio.zus.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;
import static us.tallerio.zus.familyshare.SignedInOwner.tap;
import static us.tallerio.zus.familyshare.SignedInOwner.texts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.obd.data.model.unit.PressureUnit;

/**
 * The health-monitor unit settings (nothing in the app opens it; started here by its own start()):
 * a unit picked and saved reaches the user's config on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class HealthMonitorSettingsActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void savedPressureUnitReachesTheUserConfig() {
        HealthMonitorSettingsActivity settings = openWithObd("units@example.com", "0C5E00AABB11");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.container_setting).getVisibility());

        RadioGroup pressure = radioGroup(settings.findViewById(R.id.item_pressure_unit));
        pressure.getChildAt(PressureUnit.KPA.getIndex()).performClick();
        shadowOf(settings).clickMenuItem(R.id.action_save);

        idleUntil(settings::isFinishing);
        AccountManager accounts = AppInjector.getInjector().getInstance(AccountManager.class);
        assertEquals(PressureUnit.KPA, accounts.getUserConfigManager().getUserConfig().getPressureUnit());
    }

    @Test
    public void aGasPriceOfJustADecimalPointLeavesThePriceAsItWas() {
        HealthMonitorSettingsActivity settings = openWithObd("price@example.com", "0C5E00AABB12");

        View price = settings.findViewById(R.id.item_gas_price);
        tap(price);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(".");
        tap(dialog.getActionButton(DialogAction.POSITIVE));

        assertTrue(texts(price), texts(price).contains("3.2 / GAL"));
    }

    /** Signs up with a vehicle that has an OBD reader and opens its health monitor settings, laid out. */
    private static HealthMonitorSettingsActivity openWithObd(String email, String mac) {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle(email);
        await(vehicle.getDeviceManager().addToStore(DeviceType.OBD, vehicle.getId(), mac, "OBD", null));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HealthMonitorSettingsActivity.start(caller);
        return Robolectric.buildActivity(HealthMonitorSettingsActivity.class,
                started(HealthMonitorSettingsActivity.class)).setup().visible().get();
    }

    private static RadioGroup radioGroup(View view) {
        if (view instanceof RadioGroup) {
            return (RadioGroup) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioGroup found = radioGroup(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
