/*
 * Runs pairing for an LCC device: the pair button logs a tap and starts a DeviceType.LCC scan, and
 * the result hooks pick the follow-up dialogs. In onBindResult, the second flag decides whether
 * the user ends on the coupon dialog or the success-bind dialog. The Bluetooth flag decides
 * whether a disconnected notice comes first. Every success path ends in MainActivity.restart. Scan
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

public class LccBindFragment extends BaseBindFragment {

    @Override protected String getTrackerPageName() {
        return TrackingEvents.bindingAddLcc.getPageName();
    }

    /**
     * The buy URL is filled with the session id, the version name and the tags "addlcc" and
     * "donthave".
     */
    @Override protected void onBuyClicked() {
        TrackingEvents.bindingAddLcc.buyLcc.track();

        BrowserUtils.openUrl(
                getContext(),
                getString(
                        R.string.url_buy_lcc,
                        ApiConfig.getParseSessionId(),
                        AppInfo.getVersionName(getContext()),
                        "addlcc", "donthave"));
    }

    @Override protected void onBindClicked() {
        TrackingEvents.bindingAddLcc.bind.track();

        startDeviceScan(DeviceType.LCC);
    }

    /**
     * Worked cases: (true, true) shows the coupon; (true, false) shows the shared success-bind
     * dialog; (false, true) shows the disconnected notice, then the coupon; (false, false) shows
     * the notice, then restarts the main screen. The anonymous listener reads zusSuccess, so that
     * parameter must stay effectively final.
     */
    @Override protected void onBindResult(boolean bleSuccess, boolean zusSuccess) {
        if (bleSuccess) {
            showShareResult(zusSuccess);
        } else {
            ZusCommonDialog.build((AppCompatActivity) getActivity())
                    .setContentTitle(R.string.bind_success_dialog_title)
                    .setContentText(R.string.bind_success_dialog_disconnected_text)
                    .setCancelBtn(R.string.bind_success_dialog_disconnected_btn, new ZusCommonDialog.CancelListener() {
                        @Override public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                            if (zusSuccess) {
                                showCouponDialog();
                            } else {
                                MainActivity.restart(getActivity());
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * The coupon takes priority. The shared success-bind dialog appears only when zusSuccess is
     * false, and its button restarts the main screen.
     */
    private void showShareResult(boolean zusSuccess) {
        if (zusSuccess) {
            showCouponDialog();
            return;
        }

        new ShareResultDialogFragment()
                .successBind((AppCompatActivity) getActivity(), new ShareResultDialogFragment.ResultButtonListener() {
                    @Override public void onClick() {
                        MainActivity.restart(getActivity());
                    }
                });
    }

    /**
     * Final step whenever zusSuccess is true, whatever the Bluetooth result. OK closes the dialog
     * and restarts the main screen.
     */
    private void showCouponDialog() {
        ZusCommonDialog.build((AppCompatActivity) getActivity())
                .setContentTitle(R.string.bind_success_title)
                .setContentText(R.string.bind_success_with_lcc_send_coupon)
                .setCancelBtn(R.string.ok, new ZusCommonDialog.CancelListener() {
                    @Override public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        MainActivity.restart(getActivity());
                    }
                }).show();
    }

    @Override protected void onDeviceNotFound() {
        showDialog(R.string.bind_lcc_detected_title, R.string.bind_lcc_detected_content);
    }

    @Override protected void onExtraDataRequired(BindRequest request) {
        BindRequestShareAlert.alert(getActivity(), DeviceType.LCC, request);
    }

    @Override protected void onNetworkFailed() {
        showDialog(R.string.no_network_connected, R.string.tire_sensor_setting_network);
    }

    @Override protected void onBindFailed() {
        showDialog(R.string.bind_error_title, R.string.common_error_message);
    }

    /**
     * Cancel only closes the dialog. Try again reruns onBindClicked, which tracks the tap again
     * and starts a new LCC scan. The FAQ button opens the FAQ URL through IntentNavigator.browse.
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
                        // Once the fragment is detached, getActivity() is null, so the FAQ is not
                        // opened.
                        if (getActivity() == null) return;
                        new IntentNavigator(getActivity()).browse(getString(R.string.url_zus_faq));
                    }
                }).show();
    }

    @Override protected int getTitleRes() {
        return R.string.bind_lcc_title;
    }

    @Override protected int getVideoRawRes() {
        return R.raw.bind_lcc;
    }

    /**
     * The description comes from a description array and a period array rather than a single
     * string.
     */
    @Override protected int getDescriptionArrayRes() {
        return R.array.bind_lcc_desc_array;
    }

    @Override protected int getDescriptionValuesRes() {
        return R.array.bind_lcc_period_array;
    }

    @Override protected int getButtonTextRes() {
        return R.string.pair_now;
    }

    @Override protected int getLinkTextRes() {
        return R.string.bind_lcc_help_buy;
    }
}
