package us.tallerio.zus.safety.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.GuideView;

/**
 * Shown when the vehicle has a device but no scan result yet. Its action hands over to the
 * safety-center screen, which runs the first scan.
 */
public class SafetyCenterFirstScanFragment extends ZusFragment {

    private GuideView mGuideView;

    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.obdSafetyCenterFirstScan.getPageName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_safety_center_first_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGuideView = (GuideView) view.findViewById(R.id.guide_view);
        mGuideView.addPage(R.drawable.guide_obd_images_2, R.string.safety_center_first_scan_title, R.string.safety_center_first_scan_desc)
                .action(R.string.safety_center_scan_now, v -> startFirstScan());
    }

    private void startFirstScan() {
        // The container swaps this screen for the safety center, which scans as it opens.
        if (getParentFragment() instanceof SafetyCenterContainerFragment) {
            ((SafetyCenterContainerFragment) getParentFragment()).navSafetyCenterPage();
        }
    }
}
