/*
 * Deprecated fragment showing a single backup-camera guide page whose action button starts device
 * binding with the backup camera intro. The layout is inflated in onCreateView. The page is built
 * in onViewCreated, which reads mGuideView, so that view must be bound by then.
 */
package us.tallerio.zus.cam.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.bind.BackupCameraIntroFragment;
import us.tallerio.zus.bind.BindDeviceActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.GuideView;

@Deprecated
public class WalmartNoBcamFragment extends ZusFragment {
    @InjectView(R.id.walmart_guide_view)
    GuideView mGuideView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_walmart_no_bcam, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionTitleRes(R.string.guide_backup_camera_actionbar_title);

        // addPage takes an image, a title and a description resource; action attaches the bind
        // label and a click listener that calls openBcamBind.
        mGuideView.addPage(R.drawable.guide_buy_bcam_step, R.string.guide_backup_camera_tips_title_1, R.string.guide_backup_camera_tips_desc_1)
                .action(R.string.guide_backup_camera_tips_bind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBcamBind();
                    }
                });
    }

    /**
     * Starts BindDeviceActivity with BackupCameraIntroFragment.
     */
    private void openBcamBind() {
        BindDeviceActivity.start(getActivity(), BackupCameraIntroFragment.class);
    }
}
