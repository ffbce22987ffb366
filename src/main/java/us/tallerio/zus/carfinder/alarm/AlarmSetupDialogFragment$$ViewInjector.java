/*
 * Binds the views of AlarmSetupDialogFragment to its fields and routes clicks on them to its
 * handler methods. inject runs in three passes: the six preset radio buttons get a field each plus
 * a click listener, then the layouts, the pickers and the debug views get only a field, and
 * finally the more, close and save buttons get only a listener. reset clears the fields that
 * inject filled. The field names and ids must stay in step with the @InjectView and @OnClick
 * annotations on the fragment.
 */
package us.tallerio.zus.carfinder.alarm;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class AlarmSetupDialogFragment$$ViewInjector<T extends AlarmSetupDialogFragment> implements ButterKnife.Injector<T> {
  /**
   * Each binding looks up a view by id in source through finder and reuses the single local view
   * for the next binding. Fields are assigned straight onto target, so they must not be private in
   * AlarmSetupDialogFragment.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats the view as mandatory, so a layout without this id fails here rather
    // than leaving a null field. The description string names the field and method that needed it,
    // so the failure points at the binding.
    view = finder.findRequiredView(source, R.id.alarm_option_30_mins, "field 'mAlarmOption30Mins' and method 'onAlarmOptionsClick'");
    // castView returns the view as the declared field type, RadioButton here, using the same id
    // and description for its error.
    target.mAlarmOption30Mins = finder.castView(view, R.id.alarm_option_30_mins, "field 'mAlarmOption30Mins'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener is the ButterKnife listener that collapses rapid repeat clicks
        // into one call of doClick.
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed on, so the one handler can tell the six preset buttons
          // apart.
          target.onAlarmOptionsClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.alarm_option_45_mins, "field 'mAlarmOption45Mins' and method 'onAlarmOptionsClick'");
    target.mAlarmOption45Mins = finder.castView(view, R.id.alarm_option_45_mins, "field 'mAlarmOption45Mins'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAlarmOptionsClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.alarm_option_1_hour, "field 'mAlarmOption1Hour' and method 'onAlarmOptionsClick'");
    target.mAlarmOption1Hour = finder.castView(view, R.id.alarm_option_1_hour, "field 'mAlarmOption1Hour'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAlarmOptionsClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.alarm_option_2_hours, "field 'mAlarmOption2Hours' and method 'onAlarmOptionsClick'");
    target.mAlarmOption2Hours = finder.castView(view, R.id.alarm_option_2_hours, "field 'mAlarmOption2Hours'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAlarmOptionsClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.alarm_option_3_hours, "field 'mAlarmOption3Hours' and method 'onAlarmOptionsClick'");
    target.mAlarmOption3Hours = finder.castView(view, R.id.alarm_option_3_hours, "field 'mAlarmOption3Hours'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAlarmOptionsClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.alarm_option_4_hours, "field 'mAlarmOption4Hours' and method 'onAlarmOptionsClick'");
    target.mAlarmOption4Hours = finder.castView(view, R.id.alarm_option_4_hours, "field 'mAlarmOption4Hours'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAlarmOptionsClick(p0);
        }
      });
    // From here to the debug views the bindings set fields only and attach no listener. The debug
    // views are bound even in release builds, where they stay hidden.
    view = finder.findRequiredView(source, R.id.alarm_option_layout, "field 'mOptionsLayout'");
    target.mOptionsLayout = finder.castView(view, R.id.alarm_option_layout, "field 'mOptionsLayout'");
    view = finder.findRequiredView(source, R.id.set_alarm_hours, "field 'mHoursPicker'");
    target.mHoursPicker = finder.castView(view, R.id.set_alarm_hours, "field 'mHoursPicker'");
    view = finder.findRequiredView(source, R.id.set_alarm_mins, "field 'mMinutesPicker'");
    target.mMinutesPicker = finder.castView(view, R.id.set_alarm_mins, "field 'mMinutesPicker'");
    view = finder.findRequiredView(source, R.id.alarm_picker_layout, "field 'mPickerLayout'");
    target.mPickerLayout = finder.castView(view, R.id.alarm_picker_layout, "field 'mPickerLayout'");
    view = finder.findRequiredView(source, R.id.alarm_option_debug_1, "field 'mAlarmOptionDebug1'");
    target.mAlarmOptionDebug1 = finder.castView(view, R.id.alarm_option_debug_1, "field 'mAlarmOptionDebug1'");
    view = finder.findRequiredView(source, R.id.alarm_option_debug_2, "field 'mAlarmOptionDebug2'");
    target.mAlarmOptionDebug2 = finder.castView(view, R.id.alarm_option_debug_2, "field 'mAlarmOptionDebug2'");
    view = finder.findRequiredView(source, R.id.debug_options, "field 'mDebugOptions'");
    target.mDebugOptions = finder.castView(view, R.id.debug_options, "field 'mDebugOptions'");
    // This binding and the two below have no field; the view is looked up only to attach a
    // listener.
    view = finder.findRequiredView(source, R.id.alarm_option_more, "method 'onMoreOptionClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The handler takes no argument, so the clicked view p0 is dropped.
          target.onMoreOptionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.set_alarm_close, "method 'onCancel'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.set_alarm_save, "method 'onSave'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSave();
        }
      });
  }

  /**
   * reset nulls all thirteen fields set by inject, so the fragment stops holding the views. The
   * more, close and save buttons have no field, so nothing for them is cleared here.
   */
  @Override public void reset(T target) {
    target.mAlarmOption30Mins = null;
    target.mAlarmOption45Mins = null;
    target.mAlarmOption1Hour = null;
    target.mAlarmOption2Hours = null;
    target.mAlarmOption3Hours = null;
    target.mAlarmOption4Hours = null;
    target.mOptionsLayout = null;
    target.mHoursPicker = null;
    target.mMinutesPicker = null;
    target.mPickerLayout = null;
    target.mAlarmOptionDebug1 = null;
    target.mAlarmOptionDebug2 = null;
    target.mDebugOptions = null;
  }
}
