/*
 * Wires a need-download firmware row. Five text views are found by id, cast and assigned to the
 * holder's fields, and the download button's clicks are routed to the holder's downloadFirmware.
 * reset nulls those fields but leaves the click listener on the button.
 */
package us.tallerio.zus.cam.ota.widget.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class FirmwareNeedDownloadVH$$ViewInjector<T extends FirmwareNeedDownloadVH> implements ButterKnife.Injector<T> {
    public FirmwareNeedDownloadVH$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent, quoting the field name in its message;
        // castView converts the view to the field's type.
        target.firmwareNameTv = finder.castView(finder.findRequiredView(source, R.id.firmware_name, "field 'firmwareNameTv'"), R.id.firmware_name, "field 'firmwareNameTv'");
        target.firmwareVersionTv = finder.castView(finder.findRequiredView(source, R.id.firmware_version, "field 'firmwareVersionTv'"), R.id.firmware_version, "field 'firmwareVersionTv'");
        target.firmwareLatestVersionTv = finder.castView(finder.findRequiredView(source, R.id.firmware_latest_version, "field 'firmwareLatestVersionTv'"), R.id.firmware_latest_version, "field 'firmwareLatestVersionTv'");
        target.firmwareLatestSizeTv = finder.castView(finder.findRequiredView(source, R.id.firmware_latest_size, "field 'firmwareLatestSizeTv'"), R.id.firmware_latest_size, "field 'firmwareLatestSizeTv'");
        target.firmwareReleaseNoteTv = finder.castView(finder.findRequiredView(source, R.id.firmware_latest_release_note, "field 'firmwareReleaseNoteTv'"), R.id.firmware_latest_release_note, "field 'firmwareReleaseNoteTv'");
        ((View)finder.findRequiredView(source, R.id.firmware_download_btn, "method 'downloadFirmware'")).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one
            // is handled, so one tap gives one downloadFirmware call.
            @Override
            public void doClick(View view) {
                target.downloadFirmware();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the view fields are cleared; the button's listener stays and still refers to
        // target.
        target.firmwareNameTv = null;
        target.firmwareVersionTv = null;
        target.firmwareLatestVersionTv = null;
        target.firmwareLatestSizeTv = null;
        target.firmwareReleaseNoteTv = null;
    }
}
