/*
 * Runs the tire-pressure sensor pairing screen on top of BaseBindFragment. A bind tap tracks the
 * event and asks the base class to scan for the ZUSTPMS device type. The base class then calls
 * back into the result hooks. A successful bind opens a dialog whose button launches
 * BindDeviceActivity with the tire-setup fragment. The not-found, network and failure hooks share
 * one AlertDialog, whose buttons close it, retry through onBindClicked, or open the FAQ page.
 */
package us.tallerio.zus.bind;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.api.internal.AppInfo;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.bind.item.BindRequest;
import us.tallerio.zus.bind.tpms.TireSetupBindFragment;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.util.BrowserUtils;

public class BindTpmsFragment extends BaseBindFragment {

    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.bindingAddStsm.getPageName();
    }

    @Override
    protected void onBuyClicked() {
        // Returns early when the fragment has no context, since both getString and the browser
        // launch need one.
        if (getContext() == null) {
            return;
        }
        TrackingEvents.bindingAddStsm.buyStsm.track();
        // The URL template is filled the same way as on the OBD screen, but with the tags for the
        // tire-sensor add page.
        BrowserUtils.openUrl(getContext(), getString(R.string.url_buy_stsm,
                ApiConfig.getParseSessionId(), AppInfo.getVersionName(getContext()), "addstsm", "donthave"));
    }

    @Override
    protected void onBindClicked() {
        TrackingEvents.bindingAddStsm.bind.track();
        // The scan, filtering and binding are all handled by the base class's startDeviceScan for
        // this device type.
        startDeviceScan(DeviceType.ZUSTPMS);
    }

    @Override
    protected void onDeviceNotFound() {
        showErrorDialog(R.string.bind_tire_dialog_no_detected_title, R.string.bind_tire_dialog_no_detected_message);
    }

    /**
     * couponSent is ignored and only isConnected picks the message. The single button sits
     * in the cancel slot and leads on to tire setup.
     */
    @Override
    protected void onBindResult(boolean isConnected, boolean couponSent) {
        // The activity cast assumes the host is an AppCompatActivity and fails with
        // ClassCastException otherwise.
        ZusCommonDialog.build((AppCompatActivity) getActivity())
                .setContentTitle(R.string.bind_success_dialog_title)
                .setContentText(isConnected ? R.string.bind_tire_dialog_successfully_message
                        : R.string.bind_success_dialog_disconnected_text)
                .setCancelBtn(R.string.bind_tire_dialog_successfully_btn, this::openBindActivity)
                .show();
    }

    /**
     * The dialog is dismissed before the next screen is started, so it is not left attached to the
     * old window.
     */
    private void openBindActivity(Dialog dialog) {
        dialog.dismiss();
        BindDeviceActivity.start(getActivity(), TireSetupBindFragment.class);
    }

    @Override protected void onExtraDataRequired(BindRequest bindRequest) {
        BindRequestShareAlert.alert(getActivity(), DeviceType.ZUSTPMS, bindRequest);
    }

    @Override protected void onNetworkFailed() {
        showErrorDialog(R.string.no_network_connected, R.string.tire_sensor_setting_network);
    }

    @Override protected void onBindFailed() {
        showErrorDialog(R.string.bind_error_title, R.string.common_error_message);
    }

    @Override protected int getTitleRes() {
        return R.string.bind_tire_step_1;
    }

    @Override protected int getVideoRawRes() {
        return R.raw.tire_blinking_1;
    }

    @Override protected int getDescriptionRes() {
        return R.string.bind_tire_desc_connect;
    }

    @Override protected int getButtonTextRes() {
        return R.string.bind_tire_button_connect;
    }

    @Override protected int getLinkTextRes() {
        return R.string.bind_help_buy_stsm;
    }

    private void showErrorDialog(@StringRes int title, @StringRes int message) {
        // Checked first, because AlertDialog.Builder needs a live context and the hooks may fire
        // after the fragment has been detached.
        if (getContext() == null) {
            return;
        }

        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.dialog_cancel, (dialog, which) -> onCancelClicked(dialog, which))
                .setPositiveButton(R.string.try_again, (dialog, which) -> onRetryClicked(dialog, which))
                .setNeutralButton(R.string.notice_bond_by_others_faq, (dialog, which) -> onFaqClicked(dialog, which))
                .show();
    }

    /**
     * Cancel only dismisses the dialog and does not start any other action.
     */
    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onRetryClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Retry re-enters onBindClicked, which records another bind event and starts a new scan.
        onBindClicked();
    }

    private void onFaqClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The activity is checked after dismissing, since IntentNavigator needs it and the
        // fragment may have been detached meanwhile.
        if (getActivity() == null) {
            return;
        }
        IntentNavigator navigator = new IntentNavigator(getActivity());
        navigator.browse(getString(R.string.url_stsm_faq));
    }
}
