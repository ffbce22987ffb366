/*
 * Screen that explains how the app works as a four-page guide, each page an image with a caption,
 * in step order 1 to 4; it also sets the title and reports a fixed page name for tracking.
 */
package us.tallerio.zus.vehiclemanagement;

import android.os.Bundle;

import butterknife.InjectView;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.GuideView;

public class HowItWorksActivity extends ZusActivity {

    @InjectView(R.id.how_it_works_guide)
    GuideView howItWorksGuideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // howItWorksGuideView must already be injected when super.onCreate returns, or this call
        // fails with a null reference.
        initGuideView();
    }

    private void initGuideView() {
        howItWorksGuideView.setActionEnabled(false)
                .addPage(R.drawable.how_it_works_guide_step_1, R.string.how_it_works_step_1)
                .addPage(R.drawable.how_it_works_guide_step_2, R.string.how_it_works_step_2)
                .addPage(R.drawable.how_it_works_guide_step_3, R.string.how_it_works_step_3)
                .addPage(R.drawable.how_it_works_guide_step_4, R.string.how_it_works_step_4);

        setTitle(R.string.how_it_works_title);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.vehicle_management_how_it_works;
    }

    @Override
    public String getTrackerPageName() {
        return "pv_vehicle_management_how_it_works";
    }

}
