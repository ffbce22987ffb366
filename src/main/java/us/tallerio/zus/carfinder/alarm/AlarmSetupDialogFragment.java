/*
 * Shows a dialog where the user picks a parking alarm duration, either from preset radio buttons
 * or, after pressing "more", from hour and minute pickers. On save the chosen duration in
 * milliseconds is posted as a TimestampEvent on the event bus and the dialog closes. The duration
 * passed to newInstance preselects the matching preset, or fills the pickers when no preset
 * matches. The minute picker swaps between two label sets depending on whether the hour is zero,
 * so that zero hours and zero minutes cannot be chosen. Saved instance state restores the checked
 * preset and the raw picker values over the initial selection.
 */
package us.tallerio.zus.carfinder.alarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.zus.ZusDialogFragment;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.carfinder.event.EventBusProvider;
import us.tallerio.zus.carfinder.event.TimestampEvent;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.Extremes;
import us.tallerio.zus.util.PluralFormatter;
import us.tallerio.zus.widgets.component.CustomNumberPicker;

public class AlarmSetupDialogFragment extends ZusDialogFragment {
    @InjectView(R.id.alarm_option_30_mins)
    RadioButton mAlarmOption30Mins;
    @InjectView(R.id.alarm_option_45_mins)
    RadioButton mAlarmOption45Mins;
    @InjectView(R.id.alarm_option_1_hour)
    RadioButton mAlarmOption1Hour;
    @InjectView(R.id.alarm_option_2_hours)
    RadioButton mAlarmOption2Hours;
    @InjectView(R.id.alarm_option_3_hours)
    RadioButton mAlarmOption3Hours;
    @InjectView(R.id.alarm_option_4_hours)
    RadioButton mAlarmOption4Hours;
    @InjectView(R.id.alarm_option_layout)
    LinearLayout mOptionsLayout;

    @InjectView(R.id.set_alarm_hours)
    CustomNumberPicker mHoursPicker;
    @InjectView(R.id.set_alarm_mins)
    CustomNumberPicker mMinutesPicker;
    @InjectView(R.id.alarm_picker_layout)
    LinearLayout mPickerLayout;

    @InjectView(R.id.alarm_option_debug_1)
    RadioButton mAlarmOptionDebug1;
    @InjectView(R.id.alarm_option_debug_2)
    RadioButton mAlarmOptionDebug2;
    @InjectView(R.id.debug_options)
    LinearLayout mDebugOptions;
    @Inject
    CurrentVehicleProvider carHolder;

    /**
     * Keys into the arguments bundle and the saved-state bundle.
     */
    private static final String LAST_DURATION_KEY = "last_duration";
    private static final String OPTION_CHECKED_KEY = "option_checked";
    private static final String PICKER_HOUR_KEY = "picker_hour_value";
    private static final String PICKER_MINUTE_KEY = "picker_minute_value";

    /**
     * lastDuration is in milliseconds and is read back in restoreSelection.
     */
    public static AlarmSetupDialogFragment newInstance(long lastDuration) {
        Bundle arguments = new Bundle();
        arguments.putLong(LAST_DURATION_KEY, lastDuration);

        AlarmSetupDialogFragment fragment = new AlarmSetupDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private String[] hourLabels;
    private String[] minuteLabels; // from 0 min, to 55 min
    private String[] minuteLabelsAfterHour; // from 5 min, to 55 min (used while the hour value is 0)
    /**
     * Tracks which label set the minute picker currently shows. It starts true because
     * onViewCreated first sets up the minute picker with minuteLabelsAfterHour.
     */
    boolean lastHourWasZero = true;

    /**
     * Maps a duration in milliseconds to its preset button. It is used to find a button for a
     * saved or passed duration and, in getCheckedDuration, to turn the checked button back into a
     * duration.
     */
    private Map<Long, RadioButton> optionButtons = new ArrayMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_alarm_setup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two debug presets (10 seconds, and 10 minutes 10 seconds) get map entries only in
        // debuggable builds, so in release they never count as checked.
        if (ZusApplication.isDebuggable()) {
            mDebugOptions.setVisibility(View.VISIBLE);
            optionButtons.put(TimeUnit.SECONDS.toMillis(10), mAlarmOptionDebug1);
            optionButtons.put(TimeUnit.MINUTES.toMillis(10) + TimeUnit.SECONDS.toMillis(10), mAlarmOptionDebug2);
        }
        optionButtons.put(TimeUnit.MINUTES.toMillis(30), mAlarmOption30Mins);
        optionButtons.put(TimeUnit.MINUTES.toMillis(45), mAlarmOption45Mins);
        optionButtons.put(TimeUnit.HOURS.toMillis(1), mAlarmOption1Hour);
        optionButtons.put(TimeUnit.HOURS.toMillis(2), mAlarmOption2Hours);
        optionButtons.put(TimeUnit.HOURS.toMillis(3), mAlarmOption3Hours);
        optionButtons.put(TimeUnit.HOURS.toMillis(4), mAlarmOption4Hours);

        // hourLabels has 13 entries for 0 to 12 hours. minuteLabels maps index i to i*5, so 0 to
        // 55, and minuteLabelsAfterHour maps i to (i+1)*5, so 5 to 55 in 11 entries.
        hourLabels = new String[13];
        for (int i = 0; i < hourLabels.length; i++) {
            hourLabels[i] = PluralFormatter.convert("hour", "hours", i);
        }

        minuteLabels = new String[12];
        for (int i = 0; i < minuteLabels.length; i++) {
            minuteLabels[i] = PluralFormatter.convert("min", "mins", i * 5);
        }

        minuteLabelsAfterHour = new String[11];
        for (int i = 0; i < minuteLabelsAfterHour.length; i++) {
            minuteLabelsAfterHour[i] = PluralFormatter.convert("min", "mins", (i + 1) * 5);
        }

        setupPicker(mHoursPicker, hourLabels, 0);
        // The hour picker starts at 0, so the minute picker starts with the set that has no "0
        // min".
        setupPicker(mMinutesPicker, minuteLabelsAfterHour, 0);

        mHoursPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int old, int newValue) {
                // Only crossings between zero and non-zero hours change the minute picker; see
                // updateMinutePicker.
                updateMinutePicker(newValue, false);
            }
        });

        // restore if there is duration data
        restoreSelection();
        // Opening the dialog dismisses the pending SET_ALARM notice for the current vehicle.
        NoticeManager.getInstance().cancel(carHolder.get().getId(), NoticeType.SET_ALARM);
    }

    /**
     * A duration that matches a preset checks that button. Any other duration checks 30 minutes
     * and loads the pickers instead, truncating to whole 5-minute steps. For example 5,400,000 ms
     * gives hours 1 and minutes 30, so index 6 in the 0-based labels. A missing or 0 duration
     * becomes 0 hours 5 minutes, so index 0.
     */
    private void restoreSelection() {
        long duration = getArguments().getLong(LAST_DURATION_KEY);

        RadioButton targetOption = optionButtons.get(duration);
        if (targetOption == null) {
            targetOption = mAlarmOption30Mins;

            int hours = (int) (duration / TimeUnit.HOURS.toMillis(1));
            int minutes = (int) ((duration % TimeUnit.HOURS.toMillis(1)) / TimeUnit.MINUTES.toMillis(1));
            if (hours == 0 && minutes == 0) {
                minutes = 5;
            }

            mHoursPicker.setValue(hours);
            updateMinutePicker(hours, true);
            int minuteIndex = minutes / 5;
            // With zero hours the labels start at 5 minutes, so the index is shifted down by one:
            // 15 minutes is index 3, less one, giving 2.
            if (hours == 0) minuteIndex--;
            mMinutesPicker.setValue(minuteIndex);
        }
        targetOption.setChecked(true);
    }

    @OnClick({
            R.id.alarm_option_30_mins, R.id.alarm_option_45_mins,
            R.id.alarm_option_1_hour, R.id.alarm_option_2_hours,
            R.id.alarm_option_3_hours, R.id.alarm_option_4_hours
    })
    public void onAlarmOptionsClick(View view) {
        // Only checks the clicked button. Whether the other presets uncheck depends on how the
        // layout groups them.
        if (!(view instanceof RadioButton)) return;

        ((RadioButton) view).setChecked(true);
    }

    @OnClick(R.id.alarm_option_more)
    public void onMoreOptionClick() {
        // Hides the presets; onSave uses this visibility to decide whether to read the presets or
        // the pickers.
        mPickerLayout.setVisibility(View.VISIBLE);
        mOptionsLayout.setVisibility(View.GONE);

    }

    @OnClick(R.id.set_alarm_close)
    public void onCancel() {
        dismiss();
    }

    @OnClick(R.id.set_alarm_save)
    public void onSave() {
        long duration;
        // If no preset is checked, getCheckedDuration returns 0, which the check below rejects.
        if (mOptionsLayout.getVisibility() == View.VISIBLE) {
            duration = getCheckedDuration();
        } else {
            int hour = mHoursPicker.getValue();
            int minuteSteps;
            if (hour == 0) {
                // Undoes the shift of minuteLabelsAfterHour. For example hour 0 with index 0 gives
                // 1 step, so 5 minutes, 300,000 ms. Hour 2 with index 3 gives 15 minutes, so
                // 8,100,000 ms.
                minuteSteps = mMinutesPicker.getValue() + 1;
            } else {
                minuteSteps = mMinutesPicker.getValue();
            }
            int minute = minuteSteps * 5;

            duration = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
        }

        // A non-positive duration posts nothing, but the dialog is still dismissed.
        if (duration > 0) {
            EventBusProvider.get().post(new TimestampEvent(duration));
        } else {
            Timber.w("Invalid alarm duration " + duration);
        }
        dismiss();
    }

    /**
     * Scans every preset and keeps the key of a checked one. With none checked, or with only a
     * debug button checked in a release build, it returns 0.
     */
    private long getCheckedDuration() {
        long duration = 0;
        for (Map.Entry<Long, RadioButton> entry : optionButtons.entrySet()) {
            if (entry.getValue().isChecked()) duration = entry.getKey();
        }
        return duration;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The raw picker indexes are saved, and they are read back against the same label sets,
        // since the hour value decides which set is shown.
        outState.putLong(OPTION_CHECKED_KEY, getCheckedDuration());
        outState.putInt(PICKER_HOUR_KEY, mHoursPicker.getValue());
        outState.putInt(PICKER_MINUTE_KEY, mMinutesPicker.getValue());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState == null) return;
        long durationChecked = savedInstanceState.getLong(OPTION_CHECKED_KEY);
        RadioButton targetBtn = optionButtons.get(durationChecked);
        if (targetBtn != null) {
            targetBtn.setChecked(true);
        }
        int hourPickerValue = savedInstanceState.getInt(PICKER_HOUR_KEY, 0);
        int minutePickerValue = savedInstanceState.getInt(PICKER_MINUTE_KEY, 0);
        mHoursPicker.setValue(hourPickerValue);
        // This call runs after onViewCreated, so the saved state overrides restoreSelection. The
        // forced update puts back the label set and maximum for the saved hour, so the saved
        // minute index is in range. It also shifts the value, which is why the saved index is set
        // again afterwards.
        updateMinutePicker(hourPickerValue, true);

        mMinutesPicker.setValue(minutePickerValue);
    }

    /**
     * Keeps the shown minute the same when the label set changes. For example "15 mins" is index 3
     * in minuteLabels and index 2 in minuteLabelsAfterHour. Going to zero hours, "0 min" at index
     * 0 stays at index 0 and becomes "5 mins". A forced call shifts the index even when the set is
     * unchanged, so forcing callers set the minute value afterwards.
     */
    private void updateMinutePicker(int hourValue, boolean force) {
        boolean zeroHour = hourValue == 0;
        if (force || zeroHour != lastHourWasZero) {
            if (zeroHour) {
                int minutePickerValue = mMinutesPicker.getValue();
                if (minutePickerValue != 0) minutePickerValue--;
                mMinutesPicker.setValue(minutePickerValue);
                // The value is lowered before the maximum shrinks to 10, and the maximum shrinks
                // before the 11 labels go in. This keeps the labels at least as many as the values
                // at every step.
                mMinutesPicker.setMaxValue(10);
                mMinutesPicker.setDisplayedValues(minuteLabelsAfterHour);
            } else {
                mMinutesPicker.setDisplayedValues(minuteLabels);
                // In reverse order: the 12 labels go in first, then the range grows to 12, and the
                // index moves up one, so "5 mins" goes from index 0 to 1.
                mMinutesPicker.setMaxValue(11);
                mMinutesPicker.setValue(mMinutesPicker.getValue() + 1);
            }

            lastHourWasZero = zeroHour;
        }
    }

    /**
     * The range always covers exactly the label array. The start value goes through
     * Extremes.confine with bounds 0 and the last index; both callers pass 0.
     */
    private void setupPicker(NumberPicker picker, String[] labels, int currentInMinutes) {
        picker.setDisplayedValues(labels);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setValue(Extremes.confine(0, currentInMinutes, labels.length - 1));
    }
}
