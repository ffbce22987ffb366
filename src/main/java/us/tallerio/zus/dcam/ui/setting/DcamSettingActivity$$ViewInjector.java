/*
 * Wires the dashcam settings screen's twelve views into its activity by resource id, and attaches
 * debounced click listeners that call seven of its handlers. The two switch rows, the video
 * calibration row, the not-connected label and the shade get no listener here. The activity binds
 * the switches and the calibration row itself. inject assumes the layout is already set, because
 * findRequiredView fails with the quoted description when an id is missing. reset nulls all twelve
 * fields.
 */
package us.tallerio.zus.dcam.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class DcamSettingActivity$$ViewInjector<T extends us.tallerio.zus.dcam.ui.setting.DcamSettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the field's declared type, here GeneralItemView; a layout whose view has
    // another type fails with the same field description.
    target.mViewSettingVideoCalibration = finder.castView(finder.findRequiredView(source, R.id.view_setting_video_calibration, "field 'mViewSettingVideoCalibration'"), R.id.view_setting_video_calibration, "field 'mViewSettingVideoCalibration'");
    target.mViewSoundRecording = finder.castView(finder.findRequiredView(source, R.id.view_sound_recording, "field 'mViewSoundRecording'"), R.id.view_sound_recording, "field 'mViewSoundRecording'");
    // For rows with a handler, the view is found once and reused for both the cast and the
    // listener; the description names both the field and the method, so a missing id points at
    // each.
    view = finder.findRequiredView(source, R.id.view_record_length, "field 'mViewRecordLength' and method 'onRecordLengthClicked'");
    target.mViewRecordLength = finder.castView(view, R.id.view_record_length, "field 'mViewRecordLength'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onRecordLengthClicked();
        }
      });
    target.mViewTimeWatermark = finder.castView(finder.findRequiredView(source, R.id.view_time_watermark, "field 'mViewTimeWatermark'"), R.id.view_time_watermark, "field 'mViewTimeWatermark'");
    view = finder.findRequiredView(source, R.id.view_collision_sensitivity, "field 'mViewCollisionSensitivity' and method 'onCollisionSensitivityClicked'");
    target.mViewCollisionSensitivity = finder.castView(view, R.id.view_collision_sensitivity, "field 'mViewCollisionSensitivity'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCollisionSensitivityClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.view_device_time, "field 'mViewDeviceTime' and method 'onSetDateTime'");
    target.mViewDeviceTime = finder.castView(view, R.id.view_device_time, "field 'mViewDeviceTime'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSetDateTime();
        }
      });
    view = finder.findRequiredView(source, R.id.view_battery_discharge_prevention, "field 'mViewBatteryDischargePrevention' and method 'onBatteryDischargePreventionClicked'");
    target.mViewBatteryDischargePrevention = finder.castView(view, R.id.view_battery_discharge_prevention, "field 'mViewBatteryDischargePrevention'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBatteryDischargePreventionClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.view_sd_card_management, "field 'mViewSdCardManagement' and method 'onSDCardManagementClicked'");
    target.mViewSdCardManagement = finder.castView(view, R.id.view_sd_card_management, "field 'mViewSdCardManagement'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSDCardManagementClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.view_feedback, "field 'mViewFeedback' and method 'dcamFeedback'");
    target.mViewFeedback = finder.castView(view, R.id.view_feedback, "field 'mViewFeedback'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.dcamFeedback();
        }
      });
    // The not-connected label is only shown or hidden by the activity, so it gets no listener.
    target.mTvDcamNotConnected = finder.castView(finder.findRequiredView(source, R.id.tv_dcam_not_connected, "field 'mTvDcamNotConnected'"), R.id.tv_dcam_not_connected, "field 'mTvDcamNotConnected'");
    // mViewShade is declared as a plain View, so it is assigned without castView.
    target.mViewShade = finder.findRequiredView(source, R.id.view_shade, "field 'mViewShade'");
    // The factory reset label is bound like the rows; the activity later toggles whether it is
    // clickable, and this listener stays attached either way.
    view = finder.findRequiredView(source, R.id.tv_factory_reset, "field 'mTvFactoryReset' and method 'onFactoryResetClicked'");
    target.mTvFactoryReset = finder.castView(view, R.id.tv_factory_reset, "field 'mTvFactoryReset'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFactoryResetClicked();
        }
      });
  }

  /**
   * Nulls every field inject assigned; the click listeners remain set on the views themselves.
   */
  @Override public void reset(T target) {
    target.mViewSettingVideoCalibration = null;
    target.mViewSoundRecording = null;
    target.mViewRecordLength = null;
    target.mViewTimeWatermark = null;
    target.mViewCollisionSensitivity = null;
    target.mViewDeviceTime = null;
    target.mViewBatteryDischargePrevention = null;
    target.mViewSdCardManagement = null;
    target.mViewFeedback = null;
    target.mTvDcamNotConnected = null;
    target.mViewShade = null;
    target.mTvFactoryReset = null;
  }
}
