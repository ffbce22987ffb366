/*
 * Serves as the first backup camera step, where the user confirms the camera is charged before
 * pairing. The confirm button logs a tracking event and opens BindDeviceActivity hosting
 * BackupCameraBindFragment, where the scan runs. This fragment never calls startDeviceScan, so its
 * result hooks are left empty.
 */
package us.tallerio.zus.bind;

import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.api.internal.AppInfo;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.bind.item.BindRequest;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.BrowserUtils;

public class BackupCameraIntroFragment extends BaseBindFragment {

    @Override protected String getTrackerPageName() {
        return TrackingEvents.bindingAddBcamFullyCharged.getPageName();
    }

    /**
     * Uses the same buy URL and tags as the pairing step, but the tap is tracked under the
     * fully-charged page's event.
     */
    @Override protected void onBuyClicked() {
        TrackingEvents.bindingAddBcamFullyCharged.buyBcam.track();
        BrowserUtils.openUrl(
                getContext(),
                getString(
                        R.string.url_buy_bcam,
                        ApiConfig.getParseSessionId(),
                        AppInfo.getVersionName(getContext()),
                        "addbc", "donthave"));
    }

    @Override protected void onBindClicked() {
        TrackingEvents.bindingAddBcamFullyCharged.confirm.track();
        BindDeviceActivity.start(getActivity(), BackupCameraBindFragment.class);
    }

    @Override protected void onDeviceNotFound() { }

    @Override protected void onExtraDataRequired(BindRequest request) { }

    @Override protected void onBindResult(boolean bleSuccess, boolean zusSuccess) { }

    @Override protected void onNetworkFailed() { }

    @Override protected void onBindFailed() { }

    @Override protected int getTitleRes() {
        return R.string.bind_backup_camera_title_1;
    }

    @Override protected int getVideoRawRes() {
        return R.raw.bind_bcam_1;
    }

    /**
     * The description comes from a description array and a period array instead of one description
     * string.
     */
    @Override protected int getDescriptionArrayRes() {
        return R.array.bind_backup_camera_desc_array;
    }

    @Override protected int getDescriptionValuesRes() {
        return R.array.bind_backup_camera_period_array;
    }

    @Override protected int getButtonTextRes() {
        return R.string.bind_zus_backup_camera_btn_check_charged;
    }

    @Override protected int getLinkTextRes() {
        return R.string.bind_backup_camera_help_buy;
    }
}
