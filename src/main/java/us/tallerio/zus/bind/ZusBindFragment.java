/*
 * Runs pairing for the ZUS device itself: the pair button logs the tap and starts a DeviceType.ZUS
 * scan, and the result hooks choose the dialogs. Unlike the LCC flow, there is no coupon step.
 * Both outcomes of onBindResult end in MainActivity.restart, and the Bluetooth flag only chooses
 * between the shared success-bind dialog and a disconnected notice. Detection, network and bind
 * failures share showDialog, which can rerun the scan or open the FAQ page.
 */
package us.tallerio.zus.bind;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.api.internal.AppInfo;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.bind.item.BindRequest;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.ShareResultDialogFragment;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.util.BrowserUtils;

public class ZusBindFragment extends BaseBindFragment {

    @Override protected String getTrackerPageName() {
        return TrackingEvents.bindingAddZus.getPageName();
    }

    /**
     * The buy URL is filled with the session id, the version name and the tags "addzus" and
     * "donthave".
     */
    @Override protected void onBuyClicked() {
        TrackingEvents.bindingAddZus.buyZus.track();
        BrowserUtils.openUrl(
                getContext(),
                getString(
                        R.string.url_buy_zus,
                        ApiConfig.getParseSessionId(),
                        AppInfo.getVersionName(getContext()),
                        "addzus", "donthave"));
    }

    @Override protected void onBindClicked() {
        TrackingEvents.bindingAddZus.bind.track();
        startDeviceScan(DeviceType.ZUS);
    }

    /**
     * On Bluetooth success, ShareResultDialogFragment shows the success dialog, and its button
     * restarts the main screen. On failure, a single-button notice appears under the bind-success
     * title, and its button also restarts the main screen.
     */
    @Override protected void onBindResult(boolean bleSuccess, boolean zusSuccess) {
        if (bleSuccess) {
            new ShareResultDialogFragment()
                    .successBind((AppCompatActivity) getActivity(), new ShareResultDialogFragment.ResultButtonListener() {
                        @Override public void onClick() {
                            MainActivity.restart(getActivity());
                        }
                    });
        } else {
            ZusCommonDialog.build((AppCompatActivity) getActivity())
                    .setContentTitle(R.string.bind_success_dialog_title)
                    .setContentText(R.string.bind_success_dialog_disconnected_text)
                    .setCancelBtn(R.string.bind_success_dialog_disconnected_btn, new ZusCommonDialog.CancelListener() {
                        @Override public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            MainActivity.restart(getActivity());
                        }
                    })
                    .show();
        }
    }

    @Override protected void onDeviceNotFound() {
        showDialog(R.string.bind_zus_detected_title, R.string.bind_zus_detected_content);
    }

    @Override protected void onExtraDataRequired(BindRequest request) {
        BindRequestShareAlert.alert(getActivity(), DeviceType.ZUS, request);
    }

    @Override protected void onNetworkFailed() {
        showDialog(R.string.no_network_connected, R.string.tire_sensor_setting_network);
    }

    @Override protected void onBindFailed() {
        showDialog(R.string.bind_error_title, R.string.common_error_message);
    }

    /**
     * Cancel only closes the dialog. Try again reruns onBindClicked, which tracks the tap again
     * and starts a new ZUS scan. The FAQ button opens the FAQ URL in a browser through
     * IntentNavigator.
     */
    private void showDialog(int title, int content) {
        ZusCommonDialog.build((AppCompatActivity) getActivity())
                .setContentTitle(title)
                .setContentText(content)
                .setCancelBtn(R.string.dialog_cancel, new ZusCommonDialog.CancelListener() {
                    @Override public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveBtn(R.string.try_again, new ZusCommonDialog.PositiveListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        dialog.dismiss();
                        onBindClicked();
                    }
                })
                .setNegativeBtn(R.string.notice_bond_by_others_faq, new ZusCommonDialog.NegativeListener() {
                    @Override
                    public void onNegative(Dialog dialog) {
                        dialog.dismiss();
                        // The dialog can outlive the fragment's attachment. In that case
                        // getActivity() is null and the FAQ is not opened.
                        if (getActivity() == null) return;
                        new IntentNavigator(getActivity()).browse(getString(R.string.url_zus_faq));
                    }
                }).show();
    }

    @Override protected int getTitleRes() {
        return R.string.bind_zus_title;
    }

    @Override protected int getVideoRawRes() {
        return R.raw.bind_zus;
    }

    /**
     * The description is built from a description array and a period array, not from a single
     * string resource.
     */
    @Override protected int getDescriptionArrayRes() {
        return R.array.bind_zus_desc_array;
    }

    @Override protected int getDescriptionValuesRes() {
        return R.array.bind_zus_period_array;
    }

    @Override protected int getButtonTextRes() {
        return R.string.pair_now;
    }

    @Override protected int getLinkTextRes() {
        return R.string.bind_help_buy;
    }
}
