/*
 * First screen of mounting method 3. On creation it logs a tracking event with type mounting_3 and
 * step 1. It returns the title, content, image description and video resources that the base
 * fragment requests. Next opens step 2 through MountingActivity, and as the opening step it has no
 * previous target.
 */
package us.tallerio.zus.cam.ui.mounting.method3;

import android.os.Bundle;
import android.support.annotation.Nullable;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.cam.ui.mounting.BaseMountingFragment;
import us.tallerio.zus.cam.ui.mounting.MountingActivity;
import us.tallerio.zus.elm327.R;

public class Method3Step1Fragment extends BaseMountingFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackingEvents.bcamMounting.add
                .addParam("type", "mounting_3")
                .addParam("step", "1")
                .track();
    }

    @Override
    protected void onNext() {
        MountingActivity.start(getActivity(), Method3Step2Fragment.class);
    }

    /**
     * Empty because no step comes before this one in method 3.
     */
    @Override
    protected void onPrevious() {
    }

    @Nullable
    @Override
    public int getMountingNextTextRes() {
        return R.string.next;
    }

    @Nullable
    @Override
    public int getMountingPreTextRes() {
        // Returns 0 instead of a string id for the previous label, matching the empty onPrevious.
        return 0;
    }

    @Override
    public int getMountingTitleRes() {
        return R.string.mounting_method_3_step1_title;
    }

    @Override
    public int getMountingContentRes() {
        return R.string.mounting_method_3_step1_content;
    }

    @Nullable
    @Override
    public int getMountingImgDescRes() {
        return R.string.mounting_method_3_step1_img_desc;
    }

    @Override
    public int getMountingVideoRes() {
        return R.raw.mounting3_1;
    }
}
