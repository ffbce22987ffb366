package us.tallerio.zus.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.StringRes;

import us.tallerio.zus.account.ui.AccountActivity;
import us.tallerio.zus.cam.ui.BackupCameraConnectWifiActivity;
import us.tallerio.zus.dashboard.voltage.VoltageHistoryActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.FamilyShareNewActivity;
import us.tallerio.zus.feedback.FeedbackActivity;
import us.tallerio.zus.profile.SupportActivity;
import us.tallerio.zus.util.BrowserUtils;
import us.tallerio.zus.vehiclemanagement.HowItWorksActivity;
import us.tallerio.zus.vehiclemanagement.VehicleEditActivity;

/**
 * Opens the app's screens, help pages and system settings from any context. A context that is
 * not an activity starts them as a new task.
 */
public class IntentNavigator {

    private final Context context;

    public IntentNavigator(Context context) {
        this.context = context;
    }

    /**
     * Clears the task and opens the account entry screen (login or sign up).
     */
    public void restartEntryActivity() {
        Intent intent = new Intent(context, AccountActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void openVehicleManagementActivityForAdd() {
        start(new Intent(context, VehicleEditActivity.class)
                .putExtra(VehicleEditActivity.MODE_KEY, VehicleEditActivity.MODE_ADD));
    }

    public void openVehicleManagementActivityForEdit(String vehicleId) {
        start(new Intent(context, VehicleEditActivity.class)
                .putExtra(VehicleEditActivity.MODE_KEY, VehicleEditActivity.MODE_EDIT)
                .putExtra("vehicle_id", vehicleId));
    }

    public void openFamilyShare(String vehicleId) {
        start(new Intent(context, FamilyShareNewActivity.class).putExtra("vehicle_id", vehicleId));
    }

    public void openBatteryMonitor() {
        start(VoltageHistoryActivity.getIntent(context));
    }

    public void openWifiSetting(String vehicleId) {
        BackupCameraConnectWifiActivity.startFromBcam(context, vehicleId);
    }

    public void openHowItWorks() {
        start(new Intent(context, HowItWorksActivity.class));
    }

    public void openSupportActivity() {
        start(new Intent(context, SupportActivity.class));
    }

    /**
     * The help desk's request form is the app's own feedback screen.
     */
    public void openSendARequestActivity() {
        FeedbackActivity.start(context, null);
    }

    public void openZusFAQActivity() {
        browse(R.string.url_zus_faq);
    }

    public void openMileageLimitZendesk() {
        browse(R.string.url_mileage_faq);
    }

    public void openTireCheckTipsZendesk() {
        browse(R.string.url_stsm_faq);
    }

    public void openMiningFaqZenDesk() {
        browse(R.string.url_car_block);
    }

    public void openMiningZenDeskActivity() {
        browse(R.string.url_car_block);
    }

    public void browse(String url) {
        BrowserUtils.openUrl(context, url);
    }

    public void openGPS() {
        start(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public void openAppInfoSettings() {
        start(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    private void browse(@StringRes int urlRes) {
        browse(context.getString(urlRes));
    }

    private void start(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
