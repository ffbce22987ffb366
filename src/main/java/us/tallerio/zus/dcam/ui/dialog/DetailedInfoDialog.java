/*
 * Shows a bottom sheet listing detail records for one dash-cam video. The sheet has the file name
 * on top and one DetailInfoView per DcVideoInfoEntity, stacked in a vertical container. It closes
 * through its dismiss icon; tapping outside the sheet does nothing.
 */
package us.tallerio.zus.dcam.ui.dialog;

import android.app.Activity;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import us.tallerio.zus.dcam.ui.detail.DetailInfoView;
import us.tallerio.zus.dcam.ui.entity.DcVideoInfoEntity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.DisplayUtils;

public class DetailedInfoDialog extends BottomSheetDialog {

    public DetailedInfoDialog(Activity context, String fileName, List<DcVideoInfoEntity> entities) {
        super(context);
        bindContent(context, fileName, entities);
    }

    private void bindContent(Activity context, String fileName, List<DcVideoInfoEntity> entities) {
        setCanceledOnTouchOutside(false);
        // With a null or empty list no content view is set, yet the outside-touch setting above
        // already applies.
        if (entities == null || entities.isEmpty()) return;

        // Inflated without a parent because setContentView attaches it afterwards.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sheet_dc_detailed_information, null);
        ((TextView) contentView.findViewById(R.id.tv_video_name)).setText(fileName);
        contentView.findViewById(R.id.iv_dismiss).setOnClickListener(this::onDismissClicked);

        LinearLayout container = contentView.findViewById(R.id.ll_container);
        for (int i = 0; i < entities.size(); i++) {
            DcVideoInfoEntity info = entities.get(i);
            DetailInfoView infoView = new DetailInfoView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only gaps between entries get the 16dp margin, so three entities give two gaps and
            // none above the first.
            if (i != 0) {
                params.topMargin = DisplayUtils.dp2px(16);
            }
            infoView.setLayoutParams(params);
            infoView.setVideoInfo(info);
            container.addView(infoView);
        }
        setContentView(contentView);
    }

    private void onDismissClicked(View v) {
        dismiss();
    }
}
