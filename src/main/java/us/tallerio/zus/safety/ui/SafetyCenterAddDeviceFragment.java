package us.tallerio.zus.safety.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.tallerio.base.tab.TabNavigator;
import us.tallerio.zeus.Zeus;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.GuideView;

/**
 * Shown when the current vehicle has neither a scan result nor a device: explains the safety
 * center and leads to the welcome bind page, which offers the OBD readers.
 */
public class SafetyCenterAddDeviceFragment extends ZusFragment {

    private GuideView mGuideView;

    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.obdSafetyCenterGuide.getPageName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_safety_center_add_device, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGuideView = (GuideView) view.findViewById(R.id.guide_view);
        mGuideView.addPage(R.drawable.guide_obd_images_1, R.string.safety_center_add_device_title, R.string.safety_center_add_device_desc)
                .action(R.string.add_zus_device, v -> Zeus.findNavi(TabNavigator.class).naviBind());
    }
}
