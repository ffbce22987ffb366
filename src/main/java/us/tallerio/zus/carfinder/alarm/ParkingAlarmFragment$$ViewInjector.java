/*
 * Binds the required alarm_view view from source to target.mAlarmView, failing if the layout lacks
 * it, and reset clears that field again.
 */
package us.tallerio.zus.carfinder.alarm;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class ParkingAlarmFragment$$ViewInjector<T extends ParkingAlarmFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alarm_view, "field 'mAlarmView'");
    target.mAlarmView = finder.castView(view, R.id.alarm_view, "field 'mAlarmView'");
  }

  @Override public void reset(T target) {
    target.mAlarmView = null;
  }
}
