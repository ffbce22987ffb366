/*
 * Row for firmware that is already at its latest version. The constructor inflates the layout and
 * injects the views, and bind fills in the name and version. When no current version is known, the
 * row shows a placeholder message chosen by firmware type and restyles the version as a small grey
 * hint. Otherwise it shows the version large and white, next to the already-latest marker.
 */
package us.tallerio.zus.cam.ota.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.cam.camera.FirmwareInfo;
import us.tallerio.zus.elm327.R;

public class FirmwareLatestVH extends RecyclerView.ViewHolder {
    @InjectView(R.id.firmware_name)
    TextView firmwareNameTv;
    @InjectView(R.id.firmware_version)
    TextView firmwareVersionTv;
    @InjectView(R.id.firmware_already_latest)
    TextView firmwareAlreadyLatest;

    FirmwareLatestVH(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_firmware_already_latest, parent, false));
        // Must run before bind, which uses the injected fields.
        ButterKnife.inject(this, itemView);
    }

    public void bind(FirmwareInfo firmware) {
        firmwareNameTv.setText(firmware.getFirmwareName());
        String version;
        // TextUtils.isEmpty treats null and "" alike, so both take the placeholder branch.
        if (TextUtils.isEmpty(firmware.getFirmwareCurrentVersion())) {
            // Only the types bcam_wifi and dcam_wifi get the wifi placeholder; every other type
            // gets firmware_bt_no_current_version.
            if (firmware.getType().equals("bcam_wifi") || "dcam_wifi".equals(firmware.getType())) {
                version = ResourceUtils.getString(R.string.firmware_wifi_no_current_version);
            } else {
                version = ResourceUtils.getString(R.string.firmware_bt_no_current_version);
            }
            firmwareVersionTv.setTextColor(ResourceUtils.getColor(R.color.chart_text_default));
            firmwareVersionTv.setTextSize(11);
            // INVISIBLE hides the marker but keeps its space in the layout.
            firmwareAlreadyLatest.setVisibility(View.INVISIBLE);
        } else {
            version = firmware.getFirmwareCurrentVersion();
            // Both branches set colour, size and visibility, so a recycled holder never keeps
            // styling from the row it showed before.
            firmwareVersionTv.setTextColor(ResourceUtils.getColor(R.color.white));
            firmwareVersionTv.setTextSize(16);
            firmwareAlreadyLatest.setVisibility(View.VISIBLE);
        }
        firmwareVersionTv.setText(version);
    }
}
