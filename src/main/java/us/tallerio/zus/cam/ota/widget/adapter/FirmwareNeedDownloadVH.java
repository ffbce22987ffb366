/*
 * Row for firmware that has a newer version to download. The constructor inflates the layout and
 * injects the views. bind stores the entry and shows its name, current and latest version, size
 * and release notes. The download button hands the stored entry to CameraArgs, so a click always
 * acts on the entry bound last.
 */
package us.tallerio.zus.cam.ota.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.cam.camera.FirmwareInfo;
import us.tallerio.zus.cam.ota.args.CameraArgs;
import us.tallerio.zus.elm327.R;

public class FirmwareNeedDownloadVH extends RecyclerView.ViewHolder {
    @InjectView(R.id.firmware_name)
    TextView firmwareNameTv;
    @InjectView(R.id.firmware_version)
    TextView firmwareVersionTv;
    @InjectView(R.id.firmware_latest_version)
    TextView firmwareLatestVersionTv;
    @InjectView(R.id.firmware_latest_size)
    TextView firmwareLatestSizeTv;
    @InjectView(R.id.firmware_latest_release_note)
    TextView firmwareReleaseNoteTv;

    private Context context;
    /**
     * Set by bind and read by downloadFirmware; it is null until the first bind.
     */
    private FirmwareInfo firmware;

    FirmwareNeedDownloadVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_firmware_need_download, parent, false));
        ButterKnife.inject(this, itemView);
    }

    public void bind(FirmwareInfo firmware) {
        this.firmware = firmware;
        firmwareNameTv.setText(this.firmware.getFirmwareName());
        firmwareVersionTv.setText(this.firmware.getFirmwareCurrentVersion());
        // The latest version is formatted into the firmware_is_available string rather than shown
        // raw.
        firmwareLatestVersionTv.setText(ResourceUtils.getString(R.string.firmware_is_available, this.firmware.getFirmwareLatestVersion()));
        firmwareLatestSizeTv.setText(this.firmware.getFirmwareSizeStr());
        firmwareReleaseNoteTv.setText(this.firmware.getFirmwareReleaseNote());
    }

    @OnClick(R.id.firmware_download_btn)
    void downloadFirmware() {
        // Holders are reused across positions, so this uses the entry most recently bound, which
        // is the row currently on screen.
        CameraArgs args = new CameraArgs(firmware);
        args.action();
    }

}
