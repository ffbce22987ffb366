/*
 * Hosts the timeline under a toolbar that shows the current vehicle's avatar, red dot and name. On
 * each start it subscribes to the current-vehicle stream. Each time the vehicle id differs from
 * the last one seen, it rebinds the header and swaps in a fresh child TimelineFragment. The stored
 * id is shared state: it filters repeated emissions and gates the settings button, which opens
 * vehicle editing only once a vehicle has arrived. Hidden/shown changes are passed down to the
 * child fragments.
 */
package us.tallerio.zus.timeline.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.inject.Inject;

import java.util.List;

import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.domain.interfactor.VehicleManager.VehiclePair;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.widgets.MessageImageView;
import us.tallerio.zus.widgets.ToolbarLayout;

public class TimelineContainerFragment extends ZusFragment {
  @InjectView(R.id.tool_bar_layout) ToolbarLayout mToolBarLayout;
  @InjectView(R.id.tv_name) TextView mTvName;

  /**
   * Field injection through the Guice annotation, so this is only usable after the fragment has
   * been injected.
   */
  @Inject private VehicleManager currentVehicleInteractor;

  /**
   * Starts empty, so the settings button does nothing until the first vehicle is received.
   */
  private String vehicleId = "";

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_timeline_container, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The settings view is added in onViewCreated because the injected toolbar field only exists
    // once the view is created.
    mToolBarLayout.addSettingView(R.drawable.ic_mileage_setting, this::onSettingClicked);
  }

  private void onSettingClicked(MessageImageView button) {
    if (!TextUtils.isEmpty(vehicleId)) {
      new IntentNavigator(getActivity()).openVehicleManagementActivityForEdit(vehicleId);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The subscription is made on every start, so the same vehicle is usually emitted again after
    // coming back to the fragment; the id check below stops that from rebuilding the timeline.
    currentVehicleInteractor.currentVehicleChanges()
                            .compose(Transformers.async())
                            .compose(bindToLifecycle())
                            .subscribe(new SimpleObserver<VehiclePair>() {
                              @Override
                              public void onNext(VehiclePair vehiclePair) {
                                String vehicleId = vehiclePair.second.getId();
                                // The local vehicleId shadows the field, so the field is reached
                                // through TimelineContainerFragment.this. For example, ids "a",
                                // "a", "b" rebuild twice, not three times.
                                if (!TimelineContainerFragment.this.vehicleId.equals(vehicleId)) {
                                  TimelineContainerFragment.this.vehicleId = vehicleId;
                                  bindVehicle(vehiclePair.second);
                                  showTimelineFragment();
                                }
                              }
                            });
  }

  private void bindVehicle(@io.reactivex.annotations.NonNull Vehicle vehicle) {
    mToolBarLayout.refreshAvatar(vehicle.getAvatar());
    mToolBarLayout.refreshRedDot(vehicle.isNeedShowRedDot());
    mTvName.setText(vehicle.getName());
  }

  private void showTimelineFragment() {
    TimelineFragment timelineFragment = createTimelineFragment();
    // A new TimelineFragment replaces the old one, so the child loads its data from scratch for
    // the newly selected vehicle.
    getChildFragmentManager().beginTransaction()
                             .replace(R.id.fragment_container, timelineFragment)
                             .commitAllowingStateLoss();
  }

  private TimelineFragment createTimelineFragment() {
    return new TimelineFragment();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Hiding or showing this fragment does not notify its children by itself; TimelineFragment
    // depends on this forwarded call to run its pending refresh.
    List<Fragment> fragments = getChildFragmentManager().getFragments();
    for (Fragment fragment : fragments) {
      fragment.onHiddenChanged(hidden);
    }
  }
}
