/*
 * Middle screen of mounting method 2. On creation it logs a tracking event with type mounting_2
 * and step 2. Through MountingActivity it opens step 3 on next and step 1 on previous. Its getters
 * return this step's strings and raw video, and both the next and previous labels are set.
 */
package us.tallerio.zus.cam.ui.mounting.method2;

import android.os.Bundle;
import android.support.annotation.Nullable;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.cam.ui.mounting.BaseMountingFragment;
import us.tallerio.zus.cam.ui.mounting.MountingActivity;
import us.tallerio.zus.elm327.R;

public class Method2Step2Fragment extends BaseMountingFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The step value here is 2. The other method 2 screens send 1 and 3 under the same type,
        // so each screen's event can be told apart.
        TrackingEvents.bcamMounting.add
                .addParam("type", "mounting_2")
                .addParam("step", "2")
                .track();
    }

    @Override
    protected void onNext() {
        MountingActivity.start(getActivity(), Method2Step3Fragment.class);
    }

    @Override
    protected void onPrevious() {
        MountingActivity.start(getActivity(), Method2Step1Fragment.class);
    }

    @Nullable
    @Override
    public int getMountingNextTextRes() {
        return R.string.next;
    }

    @Nullable
    @Override
    public int getMountingPreTextRes() {
        return R.string.previous;
    }

    @Override
    public int getMountingTitleRes() {
        return R.string.mounting_method_2_step2_title;
    }

    @Override
    public int getMountingContentRes() {
        return R.string.mounting_method_2_step2_content;
    }

    @Nullable
    @Override
    public int getMountingImgDescRes() {
        return R.string.mounting_method_2_step2_img_desc;
    }

    @Override
    public int getMountingVideoRes() {
        return R.raw.mounting2_2;
    }
}
