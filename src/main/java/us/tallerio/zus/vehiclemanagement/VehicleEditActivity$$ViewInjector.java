/*
 * Connects the vehicle edit screen's layout to a VehicleEditActivity instance. inject looks up
 * each required view by id, stores it in the matching activity field and, for clickable views,
 * installs a listener that forwards the tap to an activity method. reset clears the same fields
 * again. The fields and handlers this class touches must keep the names and types that
 * VehicleEditActivity declares.
 */
package us.tallerio.zus.vehiclemanagement;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

/**
 * The generic bound lets inject and reset write to the package-visible fields of
 * VehicleEditActivity and of any subclass of it.
 */
public class VehicleEditActivity$$ViewInjector<T extends VehicleEditActivity>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a failure message shows
    // everything that depends on this id.
    view = finder.findRequiredView(source, R.id.vehicle_detail_avatar, "field 'avatar' and method 'onAvatarClick'");
    target.avatar = finder.castView(view, R.id.vehicle_detail_avatar, "field 'avatar'");
    // ButterKnife's DebouncingOnClickListener turns away a click that arrives before its re-enable
    // runs. A quick double tap on the avatar therefore calls onAvatarClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onAvatarClick();
        }
      });
    view = finder.findRequiredView(source, R.id.nickName_editText, "field 'nickNameEditText'");
    target.nickNameEditText = finder.castView(view, R.id.nickName_editText, "field 'nickNameEditText'");
    view = finder.findRequiredView(source, R.id.make_autoCompleteTextView, "field 'makeAutoCompleteTextView'");
    target.makeAutoCompleteTextView = finder.castView(view, R.id.make_autoCompleteTextView, "field 'makeAutoCompleteTextView'");
    view = finder.findRequiredView(source, R.id.model_autoCompleteTextView, "field 'modelAutoCompleteTextView'");
    target.modelAutoCompleteTextView = finder.castView(view, R.id.model_autoCompleteTextView, "field 'modelAutoCompleteTextView'");
    view = finder.findRequiredView(source, R.id.year_editText, "field 'yearEditText'");
    target.yearEditText = finder.castView(view, R.id.year_editText, "field 'yearEditText'");
    view = finder.findRequiredView(source, R.id.edtCurrentOdometer, "field 'odometerEditText'");
    target.odometerEditText = finder.castView(view, R.id.edtCurrentOdometer, "field 'odometerEditText'");
    view = finder.findRequiredView(source, R.id.last_replace_exitText, "field 'lastYearReplaceBatteryEditText'");
    target.lastYearReplaceBatteryEditText = finder.castView(view, R.id.last_replace_exitText, "field 'lastYearReplaceBatteryEditText'");
    view = finder.findRequiredView(source, R.id.year_odometer_list, "field 'yearOdometerListView'");
    target.yearOdometerListView = finder.castView(view, R.id.year_odometer_list, "field 'yearOdometerListView'");
    view = finder.findRequiredView(source, R.id.vehicle_management_detail_switch, "field 'detailSwitch' and method 'detailSwitchClicked'");
    target.detailSwitch = finder.castView(view, R.id.vehicle_management_detail_switch, "field 'detailSwitch'");
    // The listener is added to the same view that was just stored in detailSwitch, so the field
    // and the handler always refer to one widget.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.detailSwitchClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.vehicle_management_detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.vehicle_management_detail, "field 'detail'");
    view = finder.findRequiredView(source, R.id.save_vehicle_detail, "field 'bottomText' and method 'clickSave'");
    target.bottomText = finder.castView(view, R.id.save_vehicle_detail, "field 'bottomText'");
    // Save is also debounced, so a fast double tap cannot start two saveVehicle or remove flows
    // from a single gesture.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.clickSave();
        }
      });
    view = finder.findRequiredView(source, R.id.vehicle_detail_family_share, "field 'familyShareItem' and method 'familyShareClicked'");
    target.familyShareItem = finder.castView(view, R.id.vehicle_detail_family_share, "field 'familyShareItem'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.familyShareClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.vehicle_detail_family_share_avatar, "field 'familyShareAvatar'");
    target.familyShareAvatar = finder.castView(view, R.id.vehicle_detail_family_share_avatar, "field 'familyShareAvatar'");
    view = finder.findRequiredView(source, R.id.vehicle_detail_devices, "field 'vehicleDetailDevicesRv'");
    target.vehicleDetailDevicesRv = finder.castView(view, R.id.vehicle_detail_devices, "field 'vehicleDetailDevicesRv'");
    view = finder.findRequiredView(source, R.id.device_list_layout, "field 'vehicleDetailDevicesLayout'");
    target.vehicleDetailDevicesLayout = finder.castView(view, R.id.device_list_layout, "field 'vehicleDetailDevicesLayout'");
    view = finder.findRequiredView(source, R.id.add_earlier_year_textView, "field 'addYearTextView' and method 'addEarlierYear'");
    target.addYearTextView = finder.castView(view, R.id.add_earlier_year_textView, "field 'addYearTextView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.addEarlierYear();
        }
      });
    // lineCarValue is declared as a plain View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.line_car_value, "field 'lineCarValue'");
    target.lineCarValue = view;
    view = finder.findRequiredView(source, R.id.rl_car_value, "field 'rlCarValue' and method 'toVehicleValue'");
    target.rlCarValue = finder.castView(view, R.id.rl_car_value, "field 'rlCarValue'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.toVehicleValue();
        }
      });
    // The car-service row has a click handler but no field, which is why reset has no matching
    // line for it.
    view = finder.findRequiredView(source, R.id.rl_car_service, "method 'toCarServiceSetting'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.toCarServiceSetting();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.avatar = null;
    target.nickNameEditText = null;
    target.makeAutoCompleteTextView = null;
    target.modelAutoCompleteTextView = null;
    target.yearEditText = null;
    target.odometerEditText = null;
    target.lastYearReplaceBatteryEditText = null;
    target.yearOdometerListView = null;
    target.detailSwitch = null;
    target.detail = null;
    target.bottomText = null;
    target.familyShareItem = null;
    target.familyShareAvatar = null;
    target.vehicleDetailDevicesRv = null;
    target.vehicleDetailDevicesLayout = null;
    target.addYearTextView = null;
    target.lineCarValue = null;
    target.rlCarValue = null;
  }
}
