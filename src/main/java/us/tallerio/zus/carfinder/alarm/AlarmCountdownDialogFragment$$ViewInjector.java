/*
 * ButterKnife-style binder that looks up five required views by resource id in the source and
 * stores each one in the matching field of an AlarmCountdownDialogFragment. It also wires the
 * delete and done views to the fragment's onDelete and onDone. inject must run after the layout
 * exists, because a required view that is absent makes the lookup fail.
 */
package us.tallerio.zus.carfinder.alarm;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class AlarmCountdownDialogFragment$$ViewInjector<T extends us.tallerio.zus.carfinder.alarm.AlarmCountdownDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alarm_dialog_count_down_time, "field 'mTvCountdown'");
    target.mTvCountdown = finder.castView(view, R.id.alarm_dialog_count_down_time, "field 'mTvCountdown'");
    view = finder.findRequiredView(source, R.id.alarm_dialog_hint, "field 'mTvHint'");
    target.mTvHint = finder.castView(view, R.id.alarm_dialog_hint, "field 'mTvHint'");
    // The same view object that is cast into mTvDelete also receives the click listener. The
    // debouncing listener suppresses rapid repeated clicks, so a double tap does not run onDelete
    // twice.
    view = finder.findRequiredView(source, R.id.alarm_dialog_delete, "field 'mTvDelete' and method 'onDelete'");
    target.mTvDelete = finder.castView(view, R.id.alarm_dialog_delete, "field 'mTvDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onDelete();
        }
      });
    view = finder.findRequiredView(source, R.id.alarm_dialog_line, "field 'mDivider'");
    target.mDivider = finder.castView(view, R.id.alarm_dialog_line, "field 'mDivider'");
    view = finder.findRequiredView(source, R.id.alarm_dialog_done, "field 'mTvDone' and method 'onDone'");
    target.mTvDone = finder.castView(view, R.id.alarm_dialog_done, "field 'mTvDone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onDone();
        }
      });
  }

  /**
   * Clears every bound view field so the target no longer holds views from a destroyed layout.
   */
  @Override public void reset(T target) {
    target.mTvCountdown = null;
    target.mTvHint = null;
    target.mTvDelete = null;
    target.mDivider = null;
    target.mTvDone = null;
  }
}
