/*
 * Binds the settings activity's eleven view fields. For each field, inject looks up the view by
 * its id in the given source and casts it to the field's type. reset sets the same eleven fields
 * back to null.
 */
package us.tallerio.zus.obd;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class HealthMonitorSettingsActivity$$ViewInjector<T extends HealthMonitorSettingsActivity>
        implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is missing from the source, and castView throws if the
    // view has the wrong type; the "field '...'" text names the field in those error messages.
    // Each id must match the one in the field's InjectView annotation.
    target.mIvVehicleAvatar =
        finder.castView(finder.findRequiredView(source, R.id.iv_vehicle_avatar, "field 'mIvVehicleAvatar'"), R.id.iv_vehicle_avatar, "field 'mIvVehicleAvatar'");
    target.mTvVehicleName =
        finder.castView(finder.findRequiredView(source, R.id.tv_vehicle_name, "field 'mTvVehicleName'"), R.id.tv_vehicle_name, "field 'mTvVehicleName'");
    target.mLlVehicleSelect =
        finder.castView(finder.findRequiredView(source, R.id.ll_vehicle_select, "field 'mLlVehicleSelect'"), R.id.ll_vehicle_select, "field 'mLlVehicleSelect'");
    target.mItemPressureUnit =
        finder.castView(finder.findRequiredView(source, R.id.item_pressure_unit, "field 'mItemPressureUnit'"), R.id.item_pressure_unit, "field 'mItemPressureUnit'");
    target.mItemTempUnit =
        finder.castView(finder.findRequiredView(source, R.id.item_temp_unit, "field 'mItemTempUnit'"), R.id.item_temp_unit, "field 'mItemTempUnit'");
    target.mItemSpeedUnit =
        finder.castView(finder.findRequiredView(source, R.id.item_speed_unit, "field 'mItemSpeedUnit'"), R.id.item_speed_unit, "field 'mItemSpeedUnit'");
    target.mItemGasUnit =
        finder.castView(finder.findRequiredView(source, R.id.item_gas_unit, "field 'mItemGasUnit'"), R.id.item_gas_unit, "field 'mItemGasUnit'");
    target.mItemGasPrice =
        finder.castView(finder.findRequiredView(source, R.id.item_gas_price, "field 'mItemGasPrice'"), R.id.item_gas_price, "field 'mItemGasPrice'");
    target.mTvResetSettings =
        finder.castView(finder.findRequiredView(source, R.id.tv_reset_settings, "field 'mTvResetSettings'"), R.id.tv_reset_settings, "field 'mTvResetSettings'");
    target.mTvNoDeviceTip =
        finder.castView(finder.findRequiredView(source, R.id.tv_no_device_tip, "field 'mTvNoDeviceTip'"), R.id.tv_no_device_tip, "field 'mTvNoDeviceTip'");
    target.mContainerSetting =
        finder.castView(finder.findRequiredView(source, R.id.container_setting, "field 'mContainerSetting'"), R.id.container_setting, "field 'mContainerSetting'");
  }

  /**
   * Clearing every field releases the activity's hold on the views. Code that runs after reset
   * will find these fields null.
   */
  @Override public void reset(T target) {
    target.mIvVehicleAvatar = null;
    target.mTvVehicleName = null;
    target.mLlVehicleSelect = null;
    target.mItemPressureUnit = null;
    target.mItemTempUnit = null;
    target.mItemSpeedUnit = null;
    target.mItemGasUnit = null;
    target.mItemGasPrice = null;
    target.mTvResetSettings = null;
    target.mTvNoDeviceTip = null;
    target.mContainerSetting = null;
  }
}
