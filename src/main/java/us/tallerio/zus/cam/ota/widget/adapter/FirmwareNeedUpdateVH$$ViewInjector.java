/*
 * Wires a need-update firmware row. Six text views, including the update tip, are found by id,
 * cast and assigned to the holder, and the start-update button's clicks call startUpdate. reset
 * nulls those six fields and leaves the listener in place.
 */
package us.tallerio.zus.cam.ota.widget.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class FirmwareNeedUpdateVH$$ViewInjector<T extends FirmwareNeedUpdateVH> implements ButterKnife.Injector<T> {
    public FirmwareNeedUpdateVH$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails if its id is missing and names the field in the error, so the layout
        // must hold all six views and the button.
        target.firmwareNameTv = finder.castView(finder.findRequiredView(source, R.id.firmware_name, "field 'firmwareNameTv'"), R.id.firmware_name, "field 'firmwareNameTv'");
        target.firmwareVersionTv = finder.castView(finder.findRequiredView(source, R.id.firmware_version, "field 'firmwareVersionTv'"), R.id.firmware_version, "field 'firmwareVersionTv'");
        target.firmwareLatestVersionTv = finder.castView(finder.findRequiredView(source, R.id.firmware_latest_version, "field 'firmwareLatestVersionTv'"), R.id.firmware_latest_version, "field 'firmwareLatestVersionTv'");
        target.firmwareLatestSizeTv = finder.castView(finder.findRequiredView(source, R.id.firmware_latest_size, "field 'firmwareLatestSizeTv'"), R.id.firmware_latest_size, "field 'firmwareLatestSizeTv'");
        target.firmwareReleaseNoteTv = finder.castView(finder.findRequiredView(source, R.id.firmware_latest_release_note, "field 'firmwareReleaseNoteTv'"), R.id.firmware_latest_release_note, "field 'firmwareReleaseNoteTv'");
        // The update tip is the one field this row has beyond the download row's five.
        target.tvUpdateTip = finder.castView(finder.findRequiredView(source, R.id.tv_update_tip, "field 'tvUpdateTip'"), R.id.tv_update_tip, "field 'tvUpdateTip'");
        ((View)finder.findRequiredView(source, R.id.firmware_start_update_btn, "method 'startUpdate'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.startUpdate();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the view references are cleared; the button keeps its listener.
        target.firmwareNameTv = null;
        target.firmwareVersionTv = null;
        target.firmwareLatestVersionTv = null;
        target.firmwareLatestSizeTv = null;
        target.firmwareReleaseNoteTv = null;
        target.tvUpdateTip = null;
    }
}
