/*
 * Debug screen for the backup camera: it shows the stored Wi-Fi name and password for the current
 * vehicle and mirrors four DebugPrefs flags in switches that write back on each change. Two
 * buttons clear saved camera status for every vehicle. onCreate loads each switch from DebugPrefs
 * before attaching its handler. The support-number switch also opens a dialog to edit the number
 * kept in the same prefs.
 */
package us.tallerio.zus.cam.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.cam.camera.CamStatusPrefs;
import us.tallerio.zus.cam.camera.WifiSettings;
import us.tallerio.zus.debug.DebugPrefs;
import us.tallerio.zus.elm327.R;

public class BCamDebugActivity extends ZusActivity {

    @InjectView(R.id.tv_wifi_info)
    TextView mTvWifiInfo;

    @InjectView(R.id.switch_customer_support)
    SwitchItemView mSwitchSupport;

    @InjectView(R.id.switch_bcam)
    SwitchItemView mSwitchBcam;

    @InjectView(R.id.switch_bcam_close_wifi)
    SwitchItemView mSwitchBcamCloseWifi;

    @InjectView(R.id.switch_bcam_open_wifi_foreground)
    SwitchItemView mSwitchBcamOpenWifiForeground;

    @Inject
    DebugPrefs debugSettings;

    @Inject
    CurrentVehicleProvider vehicleProvider;

    @Inject
    VehicleManager vehicleInteractor;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BCamDebugActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle("BCam Debug");
        // Both lines call vehicleProvider.get() separately and append to any text already in the
        // view, giving for example "Wifi Name：x" then a newline and "Password：y".
        mTvWifiInfo.append(String.format("Wifi Name：%s", WifiSettings.getInstance().getWifiName(vehicleProvider.get().getId())));
        mTvWifiInfo.append("\n");
        mTvWifiInfo.append(String.format("Password：%s", WifiSettings.getInstance().getWifiPwd(vehicleProvider.get().getId())));

        mSwitchBcam.setChecked(debugSettings.isShowBCamDebugInfo());
        // Each handler is attached after setChecked, so loading the stored value is not written
        // back through it.
        mSwitchBcam.setOnSwitchListener(this::onDebugInfoToggled);

        mSwitchBcamCloseWifi.setChecked(debugSettings.isCloseBCamWifi());
        mSwitchBcamCloseWifi.setOnSwitchListener(this::onCloseWifiToggled);

        mSwitchBcamOpenWifiForeground.setChecked(debugSettings.isOpenBCamWifiForeground());
        mSwitchBcamOpenWifiForeground.setOnSwitchListener(this::onOpenWifiForegroundToggled);

        mSwitchSupport.setChecked(debugSettings.isBcamSupportNumberEnable());
        // This switch takes a CompoundButton listener, unlike the three above, so its handler has
        // the two-argument form.
        mSwitchSupport.setOnCheckedChangeListener(this::onSupportNumberToggled);
    }

    private void onDebugInfoToggled(boolean isChecked) {
        debugSettings.setShowBCamDebugInfo(isChecked);

        // Turning debug info off also unchecks the close-Wi-Fi switch; turning it on leaves that
        // switch unchanged.
        if (!isChecked) {
            mSwitchBcamCloseWifi.setChecked(false);
        }
    }

    private void onCloseWifiToggled(boolean isChecked) {
        debugSettings.setCloseBCamWifi(isChecked);
    }

    private void onOpenWifiForegroundToggled(boolean isChecked) {
        debugSettings.setOpenBCamWifiForeground(isChecked);
    }

    private void onSupportNumberToggled(CompoundButton buttonView, boolean isChecked) {
        // The boolean overload records whether the custom number is on; the number itself is saved
        // separately by saveSupportNumber from the dialog.
        debugSettings.setBcamSupportNumber(isChecked);
        if (isChecked) showSupportNumberDialog();
    }

    private void showSupportNumberDialog() {
        EditText editText = new EditText(this);
        // The hint shows the currently stored number. Cancel leaves that number as it is, and the
        // switch stays on.
        editText.setHint("默认：" + debugSettings.getBcamSupportNumber());
        new AlertDialog.Builder(getActivity())
                .setView(editText)
                .setTitle("修改你想拨打的电话号码或者直接提交")
                .setPositiveButton(R.string.submit,
                        (dialog, which) -> saveSupportNumber(editText, dialog, which))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    private void saveSupportNumber(EditText editText, DialogInterface dialog, int which) {
        // Saves the field text as typed; the hint is not text, so submitting without typing does
        // not keep the number the hint showed.
        debugSettings.setBcamSupportNumber(editText.getText().toString());
    }

    @Override
    public String getTrackerPageName() {
        // Returns null, so this screen reports no tracker page name.
        return null;
    }

    @OnClick(R.id.btn_reset_bcam_mount)
    void clickResetBCamMount() {
        // Resets the mount status for every vehicle listVehicle returns, not just the current one.
        // With no vehicles the loop is skipped, but the success message still shows.
        for (Vehicle v : vehicleInteractor.listVehicle()) {
            CamStatusPrefs.getInstance().resetMount(v.getId());
        }
        Parrot.chirp(R.string.operation_successful);
    }

    @OnClick(R.id.btn_reset_bcam_warning)
    void clickResetBcamWarning() {
        // Same pattern as the mount reset, for each vehicle's low-battery warning status.
        for (Vehicle v : vehicleInteractor.listVehicle()) {
            CamStatusPrefs.getInstance().resetLowBattery(v.getId());
        }
        Parrot.chirp(R.string.operation_successful);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_bcam_debug;
    }
}
