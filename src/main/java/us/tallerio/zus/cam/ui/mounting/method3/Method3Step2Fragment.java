/*
 * Second and last screen of mounting method 3, which marks the current vehicle as having finished
 * mounting. It keeps the MountingHost received at attach and asks it for the current vehicle id
 * when finishing and when choosing the next label. On next it sends a removeAll tracking event for
 * mounting_3, stores the finish in CamStatusPrefs, and then calls finishMounting. Previous returns
 * to step 1.
 */
package us.tallerio.zus.cam.ui.mounting.method3;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.cam.camera.CamStatusPrefs;
import us.tallerio.zus.cam.ui.mounting.BaseMountingFragment;
import us.tallerio.zus.cam.ui.mounting.MountingActivity;
import us.tallerio.zus.cam.ui.mounting.MountingHost;
import us.tallerio.zus.elm327.R;

public class Method3Step2Fragment extends BaseMountingFragment {
    private MountingHost host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement MountingHost or this cast throws. Until attach, host
        // is null, so onNext and getMountingNextTextRes need an attached fragment.
        host = (MountingHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackingEvents.bcamMounting.add
                .addParam("type", "mounting_3")
                .addParam("step", "2")
                .track();
    }

    @Override
    protected void onNext() {
        // This event carries only the type, with no step number, unlike the add event sent by step
        // 1.
        TrackingEvents.bcamMounting.removeAll
                .addParam("type", "mounting_3")
                .track();
        CamStatusPrefs.getInstance().setMountFinish(host.getCurrentVehicleId());
        finishMounting();
    }

    @Override
    protected void onPrevious() {
        MountingActivity.start(getActivity(), Method3Step1Fragment.class);
    }

    @Nullable
    @Override
    public int getMountingNextTextRes() {
        // The completion label appears only while CamStatusPrefs reports that this vehicle still
        // needs mounting; otherwise 0 is returned instead of a string id.
        if (CamStatusPrefs.getInstance().isNeedMount(host.getCurrentVehicleId())) {
            return R.string.mounting_complete;
        }

        return 0;
    }

    @Nullable
    @Override
    public int getMountingPreTextRes() {
        return R.string.previous;
    }

    @Override
    public int getMountingTitleRes() {
        return R.string.mounting_method_3_step2_title;
    }

    @Override
    public int getMountingContentRes() {
        return R.string.mounting_method_3_step2_content;
    }

    @Nullable
    @Override
    public int getMountingImgDescRes() {
        // Returns 0 instead of an image description string, unlike step 1 of this method.
        return 0;
    }

    @Override
    public int getMountingVideoRes() {
        return R.raw.mounting3_2;
    }
}
