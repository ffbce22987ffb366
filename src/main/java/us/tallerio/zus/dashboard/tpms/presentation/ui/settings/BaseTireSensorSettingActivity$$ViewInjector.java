/*
 * Copies the settings screen's views from a layout source onto the fields of a
 * BaseTireSensorSettingActivity and attaches one click handler, and clears those fields again in
 * reset. For each id, inject asks the finder for the view, then casts it to the declared field
 * type. The quoted text such as "field 'mProgressBar'" only names the target in the error raised
 * when a view is absent or has the wrong type. inject assigns 24 fields, and reset nulls the same
 * 24, so changing a field needs both methods edited together.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

/**
 * Bounded by the abstract activity, so one injector serves every concrete subclass; it writes the
 * package-visible fields declared on that base class.
 */
public class BaseTireSensorSettingActivity$$ViewInjector<T extends BaseTireSensorSettingActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the activity or view searched for ids. Every lookup is required, so the layout
     * must contain all these ids or injection stops at the first one missing.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for each lookup. Each value is cast and stored before
        // the next find overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_settings_state_tip, "field 'unconnectTips'");
        target.unconnectTips = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_settings_state_tip, "field 'unconnectTips'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_sensor_settings_reset, "field 'resetSettings'");
        target.resetSettings = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_sensor_settings_reset, "field 'resetSettings'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_front_recommend_pressure_edit, "field 'recommendPressureFrontEdit'");
        target.recommendPressureFrontEdit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_front_recommend_pressure_edit, "field 'recommendPressureFrontEdit'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_rear_recommend_pressure_edit, "field 'recommendPressureRearEdit'");
        target.recommendPressureRearEdit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_rear_recommend_pressure_edit, "field 'recommendPressureRearEdit'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_front_recommend_pressure_unit, "field 'recommendPressureFrontUnit'");
        target.recommendPressureFrontUnit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_front_recommend_pressure_unit, "field 'recommendPressureFrontUnit'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_rear_recommend_pressure_unit, "field 'recommendPressureRearUnit'");
        target.recommendPressureRearUnit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_rear_recommend_pressure_unit, "field 'recommendPressureRearUnit'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_front_recommend_pressure_title, "field 'recommendPressureFrontTitle'");
        target.recommendPressureFrontTitle = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_front_recommend_pressure_title, "field 'recommendPressureFrontTitle'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_rear_recommend_pressure_title, "field 'recommendPressureRearTitle'");
        target.recommendPressureRearTitle = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_rear_recommend_pressure_title, "field 'recommendPressureRearTitle'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_temperature_alarm_edit, "field 'recommendTempEdit'");
        target.recommendTempEdit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_temperature_alarm_edit, "field 'recommendTempEdit'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_temperature_unit, "field 'recommendTempUnit'");
        target.recommendTempUnit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_temperature_unit, "field 'recommendTempUnit'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_temperature_title, "field 'recommendTempeTitle'");
        target.recommendTempeTitle = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_temperature_title, "field 'recommendTempeTitle'");
        // The alarm-mode segmented group is cast to SegmentedGroup. Its checked button later
        // decides whether the custom pressure edits show stored or derived values.
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_pressure_value_segment, "field 'pressureAlarmGroup'");
        target.pressureAlarmGroup = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_pressure_value_segment, "field 'pressureAlarmGroup'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_pressure_alarm_title, "field 'pressureAlarmTitle'");
        target.pressureAlarmTitle = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_pressure_alarm_title, "field 'pressureAlarmTitle'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_front_high_pressure_unit, "field 'customPressureFrontHighUnit'");
        target.customPressureFrontHighUnit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_front_high_pressure_unit, "field 'customPressureFrontHighUnit'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_front_low_pressure_unit, "field 'customPressureFrontLowUnit'");
        target.customPressureFrontLowUnit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_front_low_pressure_unit, "field 'customPressureFrontLowUnit'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_front_pressure_low_edit, "field 'customPressureFrontLowEdit'");
        target.customPressureFrontLowEdit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_front_pressure_low_edit, "field 'customPressureFrontLowEdit'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_front_pressure_high_edit, "field 'customPressureFrontHighEdit'");
        target.customPressureFrontHighEdit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_front_pressure_high_edit, "field 'customPressureFrontHighEdit'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_rear_high_pressure_unit, "field 'customPressureRearHighUnit'");
        target.customPressureRearHighUnit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_rear_high_pressure_unit, "field 'customPressureRearHighUnit'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_rear_low_pressure_unit, "field 'customPressureRearLowUnit'");
        target.customPressureRearLowUnit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_rear_low_pressure_unit, "field 'customPressureRearLowUnit'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_rear_pressure_low_edit, "field 'customPressureRearLowEdit'");
        target.customPressureRearLowEdit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_rear_pressure_low_edit, "field 'customPressureRearLowEdit'");
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_rear_pressure_high_edit, "field 'customPressureRearHighEdit'");
        target.customPressureRearHighEdit = finder.castView(view, us.tallerio.zus.elm327.R.id.tire_rear_pressure_high_edit, "field 'customPressureRearHighEdit'");
        // The config layout and scroll view are only restyled by initView. They are bound here
        // like the rest but are not part of the activity's connection-toggled list.
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.ll_configs, "field 'mConfigsLayout'");
        target.mConfigsLayout = finder.castView(view, us.tallerio.zus.elm327.R.id.ll_configs, "field 'mConfigsLayout'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
        // This id has no field; the view is looked up only to hang a listener on it, so it is
        // still required in the layout.
        view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tire_recommend_pressure_title, "method 'onRecommendPressureLabelClick'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a burst of taps does not
        // open several help dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                // target is final so the anonymous listener can capture it; each accepted click
                // forwards to the activity's handler.
                target.onRecommendPressureLabelClick();
            }
        });
    }

    /**
     * Nulls every field inject set so the activity stops holding view references after teardown.
     * The click listener set in inject lives on the view itself and is not touched here.
     */
    @Override public void reset(T target) {
        target.mProgressBar = null;
        target.unconnectTips = null;
        target.resetSettings = null;
        target.recommendPressureFrontEdit = null;
        target.recommendPressureRearEdit = null;
        target.recommendPressureFrontUnit = null;
        target.recommendPressureRearUnit = null;
        target.recommendPressureFrontTitle = null;
        target.recommendPressureRearTitle = null;
        target.recommendTempEdit = null;
        target.recommendTempUnit = null;
        target.recommendTempeTitle = null;
        target.pressureAlarmGroup = null;
        target.pressureAlarmTitle = null;
        target.customPressureFrontHighUnit = null;
        target.customPressureFrontLowUnit = null;
        target.customPressureFrontLowEdit = null;
        target.customPressureFrontHighEdit = null;
        target.customPressureRearHighUnit = null;
        target.customPressureRearLowUnit = null;
        target.customPressureRearLowEdit = null;
        target.customPressureRearHighEdit = null;
        target.mConfigsLayout = null;
        target.mScrollView = null;
    }
}
