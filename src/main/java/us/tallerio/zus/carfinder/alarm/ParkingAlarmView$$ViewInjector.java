/*
 * Binds a ParkingAlarmView's two child views from the inflated layout and wires their clicks to
 * the view's handlers. inject fills both fields and sets the listeners, and reset clears only the
 * fields. findRequiredView fails when an id is missing from the source, and the quoted
 * description, naming the field and method, goes into that error message.
 */
package us.tallerio.zus.carfinder.alarm;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class ParkingAlarmView$$ViewInjector<T extends ParkingAlarmView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_set_alarm, "field 'mBtnSetAlarm' and method 'onSetAlarmClick'");
        target.mBtnSetAlarm = finder.castView(view, R.id.btn_set_alarm, "field 'mBtnSetAlarm'");
        // DebouncingOnClickListener ignores further clicks until the current click's re-enable has
        // run, so a quick double tap reaches onSetAlarmClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onSetAlarmClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_count_down, "field 'mTvCountdown' and method 'onCountdownClick'");
        target.mTvCountdown = finder.castView(view, R.id.tv_count_down, "field 'mTvCountdown'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onCountdownClick();
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Only the field references are cleared here; the listeners set in inject stay attached to
        // the views themselves.
        target.mBtnSetAlarm = null;
        target.mTvCountdown = null;
    }
}
