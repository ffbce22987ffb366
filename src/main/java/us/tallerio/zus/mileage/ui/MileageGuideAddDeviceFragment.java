package us.tallerio.zus.mileage.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.google.inject.Inject;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.GuideView;

/**
 * Shown when the current vehicle has no device that records trips: explains mileage logging and
 * leads to the vehicle's page, where a device is added.
 */
public class MileageGuideAddDeviceFragment extends ZusFragment {

    @Inject
    CurrentVehicleProvider vehicleInteractor;

    GuideView mGuideView;

    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.dashboardMileageGuide.getPageName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mileage_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGuideView = view.findViewById(R.id.guide_view);
        mGuideView.addPage(R.drawable.pic_mileage_purchase_1, R.string.mileage_guide_add_device_title, R.string.mileage_guide_add_device_desc)
                .action(R.string.add_zus_device, v -> openVehicleManagement());
    }

    private void openVehicleManagement() {
        new IntentNavigator(getActivity()).openVehicleManagementActivityForEdit(vehicleInteractor.get().getId());
    }
}
