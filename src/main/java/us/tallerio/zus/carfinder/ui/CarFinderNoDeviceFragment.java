/*
 * Shows a two-page guide for users without a device, with an action button that opens vehicle
 * management. The pages and action are set in onViewCreated once the guide view is bound. A tap
 * goes through onAddDeviceClick to openVehicleManagement, which reads the current vehicle from the
 * injected provider.
 */
package us.tallerio.zus.carfinder.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.google.inject.Inject;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.GuideView;

/**
 * No device page guide users to add device
 */
public class CarFinderNoDeviceFragment extends ZusFragment {

  @Inject
  CurrentVehicleProvider vehicleInteractor;

  @InjectView(R.id.guide_view) GuideView mGuideView;

  @Override protected String getTrackerPageName() {
    return TrackingEvents.carFinderGuide.getPageName();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_car_finder_no_device, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mGuideView.addPage(R.drawable.guide_car_finder_1, R.string.guide_car_finder_title_1, R.string.guide_car_finder_desc_1)
              .addPage(R.drawable.guide_car_finder_2, R.string.guide_car_finder_title_2, R.string.guide_car_finder_desc_2)
              .action(R.string.add_zus_device, v -> onAddDeviceClick(v));
  }

  private void onAddDeviceClick(View btn) {
    openVehicleManagement();
  }

  private void openVehicleManagement() {
    // The current vehicle's id tells the management screen which vehicle to open for editing.
    new IntentNavigator(getActivity()).openVehicleManagementActivityForEdit(vehicleInteractor.get().getId());
  }
}
