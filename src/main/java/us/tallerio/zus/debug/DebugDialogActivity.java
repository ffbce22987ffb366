/*
 * Debug screen that lists dialog names and shows the matching dialog when a row is tapped.
 * onCreate wraps dialogNames in an ArrayAdapter and registers this activity as the list's item
 * listener. onItemClick then maps the tapped position to one show method. Most show methods build
 * a fresh dialog through DialogBuilder on every tap; only the bcam charging dialog is kept in a
 * field and reused. A few button callbacks record tracking events or log, and the others do
 * nothing.
 */
package us.tallerio.zus.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.InjectView;

import timber.log.Timber;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.component.DialogBuilder;

public class DebugDialogActivity extends ZusActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.listview)
    ListView mListview;
    /**
     * These are row labels only. onItemClick maps list positions to methods, so order here must
     * match its cases. Row 9 runs showSaveWarningDialog, not a method with the label's name.
     */
    private String[] dialogNames = new String[]{
        "showNightVisionEnable",
        "showMobileCarrierDialog",
        "showMountCloseDialog",
        "showGuideLineDialog",
        "showCameraChargingDialog",
        "showBleDisconnectedDialog",
        "showOneMoreStepDialog",
        "showCannotConnectWifiDialog",
        "showBcamIsChargingDialog",
        "showVehicleEditSaveDialog"
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_debug_dialog;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }

    public static void start(Context context){
        context.startActivity(new Intent(context, DebugDialogActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // simple_list_item_1 shows each string as one text row, so the visible label at position n
        // is dialogNames[n].
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, dialogNames);
        mListview.setAdapter(arrayAdapter);
        mListview.setOnItemClickListener(this);

    }

    /**
     * Created lazily on the first showBcamIsChargingDialog call and kept for the activity's
     * lifetime. Later calls reuse this instance instead of building a new one.
     */
    DialogBuilder dialog = null;

    public void showBcamIsChargingDialog(){
        if (dialog == null) {
            dialog = DialogBuilder.create(this)
                    .setTitleText(R.string.backup_camera_connect_wifi_charging_title)
                    .setContentText(R.string.backup_camera_connect_wifi_charging_content)
                    .setPositiveText(R.string.backup_camera_connect_wifi_charging_connect_later)
                    .addPositiveListener(DebugDialogActivity::onBcamChargingLater)
                    .setNegativeText(R.string.bind_retry)
                    .addNegativeListener(DebugDialogActivity::onBcamChargingRetry);
        }
        // The isShowing check stops a second tap from showing the same instance again while it is
        // already up.
        if (!dialog.isShowing())
            dialog.show();
    }

    private static void onBcamChargingRetry() {

    }

    private static void onBcamChargingLater() {

    }

    /**
     * Unlike showBcamIsChargingDialog, this builds a new dialog on every call and does not check
     * whether one is already showing.
     */
    public void showBleDisconnectedDialog() {
        DialogBuilder.create(this)
                .setTitleText(R.string.bcam_bluetooth_disconnected_title)
                .setContentText(R.string.bcam_bluetooth_disconnected_content)
                .setPositiveText(R.string.support_contact_us)
                .setNegativeText(R.string.ok_got_it)
                .show();
    }

    public void showCameraChargingDialog() {
        DialogBuilder.create(this)
                .setTitleText(R.string.bcam_charging_title)
                .setContentText(R.string.bcam_charging_content)
                .setPositiveText(R.string.ok_got_it)
                .show();
    }

    public void showCannotConnectWifiDialog() {
        DialogBuilder.create(this)
                .setTitleText(R.string.backup_camera_cannot_connect_wifi_dialog_title)
                .setContentText(R.string.backup_camera_cannot_connect_wifi_dialog_content)
                .setPositiveText(R.string.backup_camera_cannot_connect_wifi_dialog_btn_contact)
                .addPositiveListener(DebugDialogActivity::onCannotConnectWifiContact)
                .setNegativeText(R.string.backup_camera_cannot_connect_wifi_dialog_btn_ok)
                .show();
    }

    private static void onCannotConnectWifiContact() {

    }

    public void showOneMoreStepDialog() {
        DialogBuilder.create(this)
                .setTitleText(R.string.backup_camera_cancel_connect_wifi_dialog_title)
                .setContentText(R.string.backup_camera_cancel_connect_wifi_dialog_content)
                .setPositiveText(R.string.backup_camera_cancel_connect_wifi_dialog_btn_continue)
                .addPositiveListener(DebugDialogActivity::onOneMoreStepContinue)
                .setNegativeText(R.string.backup_camera_cancel_connect_wifi_dialog_btn_later)
                .addNegativeListener(DebugDialogActivity::onOneMoreStepLater)
                .show();
    }

    /**
     * Both buttons record the same timeout close event and differ only in the "result" parameter:
     * "continue" here, "later" below.
     */
    private static void onOneMoreStepContinue(){
        TrackingEvents.bcamConnectWifiTimeout.close.addParam("result", "continue").track();
    }

    private static void onOneMoreStepLater(){
        TrackingEvents.bcamConnectWifiTimeout.close.addParam("result", "later").track();
    }

    public void showGuideLineDialog() {
        DialogBuilder.create(this)
                .setContentText(R.string.bcam_guideline_dialog_content)
                .setPositiveText(R.string.bcam_guideline_calibrate_now)
                .setNegativeText(R.string.dialog_later).show();
    }

    /**
     * The positive slot carries the cancel label with onSaveCancel, and the negative slot carries
     * the save label with onSaveDiscard.
     */
    private void showSaveWarningDialog(){
        DialogBuilder.create(this)
                .setTitleText(R.string.dialog_save_warning)
                .setContentText(R.string.dialog_save_warning_content)
                .setPositiveText(R.string.dialog_cancel)
                .addPositiveListener(DebugDialogActivity::onSaveCancel)
                .setNegativeText(R.string.save)
                .addNegativeListener(DebugDialogActivity::onSaveDiscard)
                .show();
    }

    private static void onSaveDiscard(){

    }

    private static void onSaveCancel(){

    }

    private void showMountCloseDialog(){
        // This is the only dialog here that also sets a content text color, using the
        // bcam_dialog_content resource.
        DialogBuilder.create(this)
                .setTitleText(R.string.bcam_mount_close_title)
                .setContentText(R.string.bcam_mount_close_content)
                .setContentTextColor(R.color.bcam_dialog_content)
                .setPositiveText(R.string.bcam_mount_close)
                .addPositiveListener(DebugDialogActivity::onMountCloseConfirm)
                .setNegativeText(R.string.dialog_cancel)
                .show();
    }

    private static void onMountCloseConfirm() {

    }

    private static void logMobileCarrierConfirm(){
        Timber.d("message");
    }

    /**
     * setCancelableOrNot(false) is applied, so the dialog is closed through its button, which logs
     * via logMobileCarrierConfirm.
     */
    private void showMobileCarrierDialog(){
        DialogBuilder
                .create(this)
                .setCancelableOrNot(false)
                .setTitleText(R.string.bcam_mobile_carrier_dialog_title)
                .setContentText(R.string.bcam_mobile_carrier_dialog_content)
                .setPositiveText(R.string.ok_got_it)
                .addPositiveListener(DebugDialogActivity::logMobileCarrierConfirm)
                .show();
    }

    private void showNightVisionEnable() {
        DialogBuilder.create(this)
                .setContentText(R.string.bcam_night_vision_cant_turn_on_content)
                .setPositiveText(R.string.ok_got_it).setNegativeText(R.string.dialog_cancel)
                .show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter built from dialogNames, which has ten rows, so
        // positions 0 to 9 each have a case. For example, tapping the ninth row (position 8)
        // reuses the cached charging dialog. Any other position matches no case and does nothing.
        switch (position){
            case 0: showNightVisionEnable();
            break;
            case 1: showMobileCarrierDialog();
            break;
            case 2: showMountCloseDialog();
            break;
            case 3: showGuideLineDialog();
            break;
            case 4:showCameraChargingDialog();
            break;
            case 5:showBleDisconnectedDialog();
            break;
            case 6:showOneMoreStepDialog();
            break;
            case 7:showCannotConnectWifiDialog();
            break;
            case 8:showBcamIsChargingDialog();
            break;
            case 9:showSaveWarningDialog();
            break;
        }
    }


}
