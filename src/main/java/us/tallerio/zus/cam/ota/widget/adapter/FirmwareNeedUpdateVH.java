/*
 * Row for firmware with an update ready to start. Like the download row, it shows the name,
 * versions, size and release notes, and it adds the entry's update tip. Its button builds an
 * OtaRequest from a file path plus the device type. The path is the destination that
 * DownloadRequest gives for the firmware's download URL.
 */
package us.tallerio.zus.cam.ota.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.cam.camera.FirmwareInfo;
import us.tallerio.zus.cam.ota.args.OtaRequest;
import us.tallerio.zus.download.DownloadRequest;
import us.tallerio.zus.elm327.R;

public class FirmwareNeedUpdateVH extends RecyclerView.ViewHolder {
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
    @InjectView(R.id.tv_update_tip)
    TextView tvUpdateTip;

    /**
     * The last entry passed to bind; startUpdate reads it, so bind must run before any click.
     */
    private FirmwareInfo firmware;

    FirmwareNeedUpdateVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_firmware_need_update, parent, false));
        ButterKnife.inject(this, itemView);
    }

    public void bind(FirmwareInfo firmware) {
        this.firmware = firmware;
        firmwareNameTv.setText(this.firmware.getFirmwareName());
        firmwareVersionTv.setText(this.firmware.getFirmwareCurrentVersion());
        firmwareLatestVersionTv.setText(ResourceUtils.getString(R.string.firmware_is_available, this.firmware.getFirmwareLatestVersion()));
        firmwareLatestSizeTv.setText(this.firmware.getFirmwareSizeStr());
        firmwareReleaseNoteTv.setText(this.firmware.getFirmwareReleaseNote());
        // The tip text comes straight from the entry and appears only on this row type.
        tvUpdateTip.setText(this.firmware.getUpdateTip());
    }

    @OnClick(R.id.firmware_start_update_btn)
    void startUpdate() {
        // DownloadRequest is used here only to turn the download URL into its destination path;
        // that path is what gets sent to the OTA request.
        String path = DownloadRequest.create(firmware.getDownloadUrl()).getDestinationFileUrl();
        OtaRequest request = new OtaRequest(path, firmware.getDeviceType());
        request.action();
    }

}
