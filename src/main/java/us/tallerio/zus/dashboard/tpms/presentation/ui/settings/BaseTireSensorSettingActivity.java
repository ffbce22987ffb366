/*
 * A base settings screen for tire sensors that fills recommended front, rear and temperature
 * values and custom high and low pressure limits from values subclasses supply, and keeps those
 * views consistent with one another. Subclasses answer the abstract queries for connection state,
 * stored values, units, ranges and conversions; this class only arranges the views. onCreate
 * injects the views and gathers the connection-aware ones, and initView, called once data is
 * ready, loads the values, binds the change callbacks, restores the alarm mode and applies the
 * connection look. The checked button of the alarm group is the shared state: isCustomizeMode
 * reads it, and the pressure views and the tracking use it to choose between stored and derived
 * values.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.settings;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.units.TireInfoManager;
import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.connection.ConnectionBehavior;
import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget.SettingHelpDialog;
import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget.TireSettingCustomEditText;
import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget.TireSettingEditView;
import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget.TireSettingResetTextView;
import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget.TireSettingStateTextView;
import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget.TireSettingStateTipTextView;
import us.tallerio.zus.dashboard.tpms.presentation.ui.settings.widget.TireSettingUnitTextView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.KeyboardUtils;

public abstract class BaseTireSensorSettingActivity extends ZusActivity {

    @Inject protected VehicleManager vehicleManager;
    @Inject protected CurrentVehicleProvider vehicleProvider;

    /**
     * Not read anywhere in this class; it stays null unless a subclass assigns it.
     */
    protected Vehicle settingInteractor;
    /**
     * The view fields are package-visible so the injector can assign them. They are null before
     * ButterKnife.inject runs in onCreate and again after reset.
     */
    @InjectView(R.id.progress_bar) ContentLoadingProgressBar mProgressBar;

    @InjectView(R.id.tire_settings_state_tip) TireSettingStateTipTextView unconnectTips;
    @InjectView(R.id.tire_sensor_settings_reset) TireSettingResetTextView resetSettings;

    @InjectView(R.id.tire_front_recommend_pressure_edit) TireSettingEditView recommendPressureFrontEdit;
    @InjectView(R.id.tire_rear_recommend_pressure_edit) TireSettingEditView recommendPressureRearEdit;
    @InjectView(R.id.tire_front_recommend_pressure_unit) TireSettingUnitTextView recommendPressureFrontUnit;
    @InjectView(R.id.tire_rear_recommend_pressure_unit) TireSettingUnitTextView recommendPressureRearUnit;
    @InjectView(R.id.tire_front_recommend_pressure_title) TireSettingStateTextView recommendPressureFrontTitle;
    @InjectView(R.id.tire_rear_recommend_pressure_title) TireSettingStateTextView recommendPressureRearTitle;

    @InjectView(R.id.tire_temperature_alarm_edit) TireSettingEditView recommendTempEdit;
    @InjectView(R.id.tire_temperature_unit) TireSettingUnitTextView recommendTempUnit;
    @InjectView(R.id.tire_temperature_title) TireSettingStateTextView recommendTempeTitle;

    /**
     * Its checked radio id is the only record of the alarm mode on screen; getAlarmMode supplies
     * the stored mode only when the group is set up.
     */
    @InjectView(R.id.tire_pressure_value_segment) SegmentedGroup pressureAlarmGroup;
    @InjectView(R.id.tire_pressure_alarm_title) TireSettingStateTextView pressureAlarmTitle;

    @InjectView(R.id.tire_front_high_pressure_unit) TireSettingUnitTextView customPressureFrontHighUnit;
    @InjectView(R.id.tire_front_low_pressure_unit) TireSettingUnitTextView customPressureFrontLowUnit;
    @InjectView(R.id.tire_front_pressure_high_edit) TireSettingCustomEditText customPressureFrontHighEdit;
    @InjectView(R.id.tire_front_pressure_low_edit) TireSettingCustomEditText customPressureFrontLowEdit;

    @InjectView(R.id.tire_rear_high_pressure_unit) TireSettingUnitTextView customPressureRearHighUnit;
    @InjectView(R.id.tire_rear_low_pressure_unit) TireSettingUnitTextView customPressureRearLowUnit;
    @InjectView(R.id.tire_rear_pressure_high_edit) TireSettingCustomEditText customPressureRearHighEdit;
    @InjectView(R.id.tire_rear_pressure_low_edit) TireSettingCustomEditText customPressureRearLowEdit;

    @InjectView(R.id.ll_configs) LinearLayout mConfigsLayout;
    @InjectView(R.id.scrollView) ScrollView mScrollView;

    /**
     * Holds every view that switches look with the connection. The alarm group is not in this list
     * and is enabled or disabled separately by setGroupEnabled.
     */
    private List<ConnectionBehavior> sensorViews = new ArrayList<>();

    /**
     * ButterKnife.inject must run before collectSensorViews, or the list would be filled with
     * nulls and the connection loops would throw.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.tire_sensor_settings);
        ButterKnife.inject(this);

        collectSensorViews();
    }

    /**
     * The tip text depends only on binding: a bound sensor gets the disconnected message, and an
     * unbound one gets the not-owner message. It is reapplied on every resume.
     */
    @Override protected void onResume() {
        super.onResume();

        unconnectTips.setText(isSensorBound() ?
                R.string.tire_sensor_setting_disconnected : R.string.tire_sensor_setting_not_ower);
    }

    @Override protected int getLayoutRes() {
        return R.layout.activity_tire_sensor_settings;
    }

    @Override public String getTrackerPageName() {
        return TrackingEvents.tpmsSettings.getPageName();
    }

    /**
     * Public so the caller decides when the stored values are available. It reveals the config
     * layout and clears the scroll view's background before filling the views.
     */
    public void initView() {
        mConfigsLayout.setVisibility(View.VISIBLE);
        mScrollView.setBackgroundColor(ContextCompat.getColor(this.getBaseContext(), R.color.transparent));

        // Values are loaded first because the update methods read the recommended edits.
        // bindPressureCallbacks renders in whatever mode the group holds at that point.
        // setupAlarmGroup then checks the stored mode and re-renders through
        // refreshCustomizeState. Connection state is applied last, after every view has its
        // values.
        initValueViews();

        /* Set front and rear pressure callbacks */
        bindPressureCallbacks();

        /* Set temperature callback */
        bindTempCallback();

        setupAlarmGroup();

        toggleConnectionState();
    }

    /**
     * Clearing first keeps a repeated call from adding each view twice and toggling it twice.
     */
    private void collectSensorViews() {
        sensorViews.clear();

        sensorViews.add(unconnectTips);
        sensorViews.add(resetSettings);
        sensorViews.add(recommendPressureFrontEdit);
        sensorViews.add(recommendPressureFrontUnit);
        sensorViews.add(recommendPressureFrontTitle);
        sensorViews.add(recommendPressureRearEdit);
        sensorViews.add(recommendPressureRearUnit);
        sensorViews.add(recommendPressureRearTitle);
        sensorViews.add(customPressureFrontHighUnit);
        sensorViews.add(customPressureFrontLowUnit);
        sensorViews.add(customPressureFrontHighEdit);
        sensorViews.add(customPressureFrontLowEdit);
        sensorViews.add(customPressureRearHighUnit);
        sensorViews.add(customPressureRearLowUnit);
        sensorViews.add(customPressureRearHighEdit);
        sensorViews.add(customPressureRearLowEdit);
        sensorViews.add(recommendTempEdit);
        sensorViews.add(recommendTempUnit);
        sensorViews.add(recommendTempeTitle);
        sensorViews.add(pressureAlarmTitle);
    }

    /**
     * Installs the change callbacks and then renders both axles once, so the custom views are
     * filled even before any edit changes.
     */
    private void bindPressureCallbacks() {
        recommendPressureFrontEdit.setOnValueCallBack(this::onFrontRecommendChanged);
        recommendPressureRearEdit.setOnValueCallBack(this::onRearRecommendChanged);

        updateFrontPressureViews();
        updateRearPressureViews();
    }

    /**
     * The passed value is ignored; updateFrontPressureViews reads the edit's current value itself.
     */
    private void onFrontRecommendChanged(float value) {
        updateFrontPressureViews();
    }

    private void onRearRecommendChanged(float value) {
        updateRearPressureViews();
    }

    /**
     * Temperature changes only affect the unit label, so the callback just re-runs
     * updateTempViews.
     */
    private void bindTempCallback() {
        recommendTempEdit.setOnValueCallBack(this::onTempRecommendChanged);
        updateTempViews();
    }

    private void onTempRecommendChanged(float value) {
        updateTempViews();
    }

    /**
     * Re-applies the enabled tint, then checks the button that matches the stored mode. A mode
     * other than "recommended" or "customize" (compared ignoring case) leaves the group's current
     * check unchanged.
     */
    private void setupAlarmGroup() {
        pressureAlarmGroup.setTintColor(
                ContextCompat.getColor(this, R.color.tire_setting_radio_button_selected),
                ContextCompat.getColor(this, R.color.black)
        );

        if (getAlarmMode().equalsIgnoreCase("recommended")) {
            pressureAlarmGroup.check(R.id.tire_sensor_settings_pressure_value_recommend);
        } else if (getAlarmMode().equalsIgnoreCase("customize")) {
            pressureAlarmGroup.check(R.id.tire_sensor_settings_pressure_value_customize);
        }

        // The listener is installed after the check, so the first setup's check does not reach
        // onAlarmModeChanged or send a tracking event.
        pressureAlarmGroup.setOnCheckedChangeListener(this::onAlarmModeChanged);

        // Runs whether or not a check happened, so the custom views always match the mode the
        // group holds now.
        refreshCustomizeState();
    }

    /**
     * group and id are unused; the mode is read back through isCustomizeMode. Each change
     * re-renders the views and then sends one tracking event.
     */
    private void onAlarmModeChanged(RadioGroup group, int id) {
        refreshCustomizeState();
        trackSettingsChange();
    }

    /**
     * Both conditions must hold: a connected device whose sensor is not bound still gets the
     * disconnected look.
     */
    public void toggleConnectionState() {
        if (isDeviceConnected() && isSensorBound()) {
            applyConnectedState();
        } else {
            applyDisconnectedState();
        }
    }

    private void applyConnectedState() {
        setGroupEnabled(pressureAlarmGroup, true);

        for (ConnectionBehavior connectionBehavior : sensorViews) {
            connectionBehavior.behaviorConnected();
        }
    }

    private void applyDisconnectedState() {
        setGroupEnabled(pressureAlarmGroup, false);

        for (ConnectionBehavior connectionBehavior : sensorViews) {
            connectionBehavior.behaviorDisconnected();
        }
    }

    /**
     * Enables or disables each radio child one by one, then recolors the group's tint: the
     * selected color when enabled and the unconnected color when disabled, with black as the
     * second color in both cases.
     */
    private void setGroupEnabled(RadioGroup group, boolean enabled) {
        for (int i = 0, count = group.getChildCount(); i < count; i++) {
            group.getChildAt(i).setEnabled(enabled);
        }

        if (enabled) {
            pressureAlarmGroup.setTintColor(
                    ContextCompat.getColor(this, R.color.tire_setting_radio_button_selected),
                    ContextCompat.getColor(this, R.color.black)
            );
        } else {
            pressureAlarmGroup.setTintColor(
                    ContextCompat.getColor(this, R.color.tire_setting_edit_unconnect),
                    ContextCompat.getColor(this, R.color.black)
            );
        }
    }

    /**
     * Sets the unit symbol on the recommended and custom labels. In customize mode the low and
     * high edits show the stored values within formatPressureRange's bounds. Otherwise they show
     * values derived from the recommended edit; for example, a recommended reading of 240 gives
     * frontLowFromRecommend(240) and frontHighFromRecommend(240).
     */
    private void updateFrontPressureViews() {
        String unit = TireInfoManager.formatUnitSymbol(getPressureUnit());

        recommendPressureFrontUnit.setUnit(unit);

        customPressureFrontHighUnit.setUnit(unit);
        customPressureFrontLowUnit.setUnit(unit);

        if (isCustomizeMode()) {
            Pair<Float, Float> pair = formatPressureRange(getPressureUnit());

            customPressureFrontLowEdit.changeValue(
                    getFrontLowValue(), pair.first, pair.second, getPressureUnit()
            );
            customPressureFrontHighEdit.changeValue(
                    getFrontHighValue(), pair.first, pair.second, getPressureUnit()
            );
        } else {
            // The derived branch passes 0 and 0 as the two range arguments instead of the custom
            // range.
            customPressureFrontLowEdit.changeValue(
                    frontLowFromRecommend(recommendPressureFrontEdit.getValue()), 0, 0,
                    getPressureUnit()
            );
            customPressureFrontHighEdit.changeValue(
                    frontHighFromRecommend(recommendPressureFrontEdit.getValue()), 0, 0,
                    getPressureUnit()
            );
        }
    }

    /**
     * Mirrors the front update using the rear getters and the rear derive methods.
     */
    private void updateRearPressureViews() {
        String unit = TireInfoManager.formatUnitSymbol(getPressureUnit());

        recommendPressureRearUnit.setUnit(unit);

        customPressureRearHighUnit.setUnit(unit);
        customPressureRearLowUnit.setUnit(unit);

        if (isCustomizeMode()) {
            Pair<Float, Float> pair = formatPressureRange(getPressureUnit());

            customPressureRearLowEdit.changeValue(
                    getRearLowValue(), pair.first, pair.second, getPressureUnit()
            );
            customPressureRearHighEdit.changeValue(
                    getRearHighValue(), pair.first, pair.second, getPressureUnit()
            );
        } else {
            customPressureRearLowEdit.changeValue(
                    rearLowFromRecommend(recommendPressureRearEdit.getValue()), 0, 0,
                    getPressureUnit()
            );
            customPressureRearHighEdit.changeValue(
                    rearHighFromRecommend(recommendPressureRearEdit.getValue()), 0, 0,
                    getPressureUnit()
            );
        }
    }

    /**
     * Only the unit label changes; the temperature value in the edit is left as it is.
     */
    private void updateTempViews() {
        String unit = TireInfoManager.formatUnitSymbol(getTempUnit());

        recommendTempUnit.setUnit(unit);
    }

    /**
     * The recommended edits get the stored values and range ends from pressureRangeLimit and
     * tempRangeLimit. The four custom edits get their stored limits, and each front or rear pair
     * shares one compare callback, so editing either member rechecks that pair.
     */
    private void initValueViews() {
        recommendPressureFrontEdit.initValue(getFrontRecommendPressure(),
                pressureRangeLimit(TireSettings.PRESSURE_KPA_MIN), pressureRangeLimit(TireSettings.PRESSURE_KPA_MAX), getPressureUnit()
        );
        recommendPressureRearEdit.initValue(getRearRecommendPressure(),
                pressureRangeLimit(TireSettings.PRESSURE_KPA_MIN), pressureRangeLimit(TireSettings.PRESSURE_KPA_MAX), getPressureUnit()
        );
        recommendTempEdit.initValue(getTempRecommend(),
                tempRangeLimit(TireSettings.TEMP_C_MIN), tempRangeLimit(TireSettings.TEMP_C_MAX), getTempUnit()
        );

        // Computed once and shared by all four custom edits, since every one of them uses the same
        // pressure unit.
        Pair<Float, Float> pair = formatPressureRange(getPressureUnit());

        customPressureFrontLowEdit.initValue(
                getFrontLowValue(), pair.first, pair.second, getPressureUnit()
        );
        customPressureFrontHighEdit.initValue(
                getFrontHighValue(), pair.first, pair.second, getPressureUnit()
        );
        customPressureFrontLowEdit.setCompareCallBack(frontCompareCallback);
        customPressureFrontHighEdit.setCompareCallBack(frontCompareCallback);

        customPressureRearLowEdit.initValue(
                getRearLowValue(), pair.first, pair.second, getPressureUnit()
        );
        customPressureRearHighEdit.initValue(
                getRearHighValue(), pair.first, pair.second, getPressureUnit()
        );
        customPressureRearLowEdit.setCompareCallBack(rearCompareCallback);
        customPressureRearHighEdit.setCompareCallBack(rearCompareCallback);
    }

    /**
     * Pushes the current mode into all eight custom views, then re-renders both axles because the
     * update methods choose stored or derived values based on that same mode.
     */
    private void refreshCustomizeState() {
        customPressureFrontHighUnit.setCustomizeState(isCustomizeMode());
        customPressureFrontLowUnit.setCustomizeState(isCustomizeMode());
        customPressureFrontHighEdit.setCustomizeState(isCustomizeMode());
        customPressureFrontLowEdit.setCustomizeState(isCustomizeMode());

        customPressureRearHighUnit.setCustomizeState(isCustomizeMode());
        customPressureRearLowUnit.setCustomizeState(isCustomizeMode());
        customPressureRearHighEdit.setCustomizeState(isCustomizeMode());
        customPressureRearLowEdit.setCustomizeState(isCustomizeMode());

        updateFrontPressureViews();
        updateRearPressureViews();
    }

    /**
     * Checks ordering only when both front values are available. The high value must be strictly
     * greater than the low one: 250 against 250 flags both edits, while 260 against 250 clears
     * both errors. Incomplete input leaves any existing errors in place.
     */
    TireSettingCustomEditText.CompareCallback frontCompareCallback
            = new TireSettingCustomEditText.CompareCallback() {
        @Override public void compareValue() {
            if (customPressureFrontLowEdit.checkValueAvailable()
                    && customPressureFrontHighEdit.checkValueAvailable()) {

                if (customPressureFrontHighEdit.getValue()
                        <= customPressureFrontLowEdit.getValue()) {
                    customPressureFrontHighEdit.setCompareInvailidError();
                    customPressureFrontLowEdit.setCompareInvailidError();
                } else {
                    customPressureFrontLowEdit.setError(null);
                    customPressureFrontHighEdit.setError(null);
                }
            }
        }
    };

    /**
     * Applies the same strict high-above-low rule to the rear pair.
     */
    TireSettingCustomEditText.CompareCallback rearCompareCallback
            = new TireSettingCustomEditText.CompareCallback() {
        @Override public void compareValue() {
            if (customPressureRearLowEdit.checkValueAvailable()
                    && customPressureRearHighEdit.checkValueAvailable()) {
                if (customPressureRearHighEdit.getValue()
                        <= customPressureRearLowEdit.getValue()) {
                    customPressureRearHighEdit.setCompareInvailidError();
                    customPressureRearLowEdit.setCompareInvailidError();
                } else {
                    customPressureRearLowEdit.setError(null);
                    customPressureRearHighEdit.setError(null);
                }
            }
        }
    };

    /**
     * Runs on each alarm-mode change. Custom mode reports the four stored limits passed through
     * toThreshold. Auto mode reports limits derived from the stored recommended pressures.
     */
    private void trackSettingsChange() {
        if (isCustomizeMode()) {
            TrackingEvents.tpmsSettings.alarmThreshold.addParam("mode", "custom")
                    .addParam("frontHighthreshold", toThreshold(getFrontHighValue()))
                    .addParam("rearHighthreshold", toThreshold(getRearHighValue()))
                    .addParam("frontLowthreshold", toThreshold(getFrontLowValue()))
                    .addParam("rearLowthreshold", toThreshold(getRearLowValue()))
                    .track();
        } else {
            // Reads the stored recommended getters, not the edits, so values typed but not yet
            // stored are not reported.
            TrackingEvents.tpmsSettings.alarmThreshold.addParam("mode", "auto")
                    .addParam("frontHighthreshold", frontHighFromThreshold(
                            toThreshold(getFrontRecommendPressure()))
                    )
                    .addParam("rearHighthreshold", frontHighFromThreshold(
                            toThreshold(getRearRecommendPressure()))
                    )
                    .addParam("frontLowthreshold", frontLowFromThreshold(
                            toThreshold(getFrontRecommendPressure()))
                    )
                    .addParam("rearLowthreshold", frontLowFromThreshold(
                            toThreshold(getRearRecommendPressure()))
                    )
                    .track();
        }
    }

    /**
     * Any checked id other than the recommend button, including no selection at all, maps to
     * "customize".
     */
    protected String getSelectedAlarmMode() {
        return pressureAlarmGroup.getCheckedRadioButtonId()
                == R.id.tire_sensor_settings_pressure_value_recommend ? "recommended" : "customize";
    }

    /**
     * True only for the customize button; with nothing checked it returns false while
     * getSelectedAlarmMode returns "customize".
     */
    protected boolean isCustomizeMode() {
        return pressureAlarmGroup.getCheckedRadioButtonId()
                == R.id.tire_sensor_settings_pressure_value_customize;
    }

    /**
     * Re-runs setup without toggleConnectionState, so the views keep the connection look last
     * applied. initValueViews reloads the edits before the callbacks and the alarm group render.
     */
    public void resetView() {
        initValueViews();
        bindPressureCallbacks();
        bindTempCallback();
        setupAlarmGroup();
    }

    /**
     * Also wired by the injector through a debouncing listener. Each accepted click builds a new
     * help dialog.
     */
    @OnClick(R.id.tire_recommend_pressure_title) public void onRecommendPressureLabelClick() {
        new SettingHelpDialog(this).show();
    }

    /**
     * Closes the keyboard on every touch event, moves included, before normal dispatch, and
     * returns the superclass result unchanged.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtils.close(this);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The view can enable its settings only when both of these return true.
     */
    protected abstract boolean isDeviceConnected();

    protected abstract boolean isSensorBound();

    protected abstract void setSettingInteractor(Vehicle vehicle);

    /**
     * Unit strings are passed to formatUnitSymbol for labels and to the edits along with each
     * value.
     */
    protected abstract String getPressureUnit();

    protected abstract String getTempUnit();

    protected abstract float getFrontRecommendPressure();

    protected abstract float getRearRecommendPressure();

    protected abstract float getTempRecommend();

    /**
     * Compared ignoring case against "recommended" and "customize"; any other value leaves the
     * group's check unchanged.
     */
    protected abstract String getAlarmMode();

    protected abstract float getFrontHighValue();

    protected abstract float getRearHighValue();

    protected abstract float getFrontLowValue();

    protected abstract float getRearLowValue();

    /**
     * Receives the PRESSURE_KPA_MIN and PRESSURE_KPA_MAX constants, and its result becomes the
     * bounds of the recommended pressure edits.
     */
    protected abstract float pressureRangeLimit(float range);

    /**
     * first and second are passed to the custom edits as the two range arguments, in that order.
     */
    protected abstract Pair<Float, Float> formatPressureRange(String unit);

    protected abstract float tempRangeLimit(float range);

    /**
     * These four derive the custom limits shown outside customize mode from a recommended reading.
     */
    protected abstract float frontHighFromRecommend(float recommend);

    protected abstract float rearHighFromRecommend(float recommend);

    protected abstract float frontLowFromRecommend(float recommend);

    protected abstract float rearLowFromRecommend(float recommend);

    /**
     * toThreshold and the two FromThreshold methods are used only to build tracking parameters.
     */
    protected abstract float toThreshold(float value);

    protected abstract float frontHighFromThreshold(float threshold);

    protected abstract float frontLowFromThreshold(float threshold);

    /**
     * None of the setters below is called in this class.
     */
    protected abstract void setFrontRecommendValue(String threshold);

    protected abstract void setRearRecommendValue(String threshold);

    protected abstract void setTempRecommendValue(String threshold);

    protected abstract void setFrontHighValue(String threshold);

    protected abstract void setRearHighValue(String threshold);

    protected abstract void setFrontLowValue(String threshold);

    protected abstract void setRearLowValue(String threshold);

    protected abstract void setAlarmMode(String alarmMode);

    protected abstract void setPressureUnit(String pressureUnit);

    protected abstract void setTempUnit(String tempUnit);
}
