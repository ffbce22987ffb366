/*
 * Binds the three view fields of a SafetyCheckInfoView to children found by id in the given
 * source, and clears them again on reset.
 */
package us.tallerio.zus.safety.ui.widget;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class SafetyCheckInfoView$$ViewInjector<T extends SafetyCheckInfoView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup carries the field name so a missing id is reported against that field, and
    // castView checks the found view fits the field's type.
    target.mTvCheckInfo = finder.castView(finder.findRequiredView(source, R.id.tv_check_info, "field 'mTvCheckInfo'"), R.id.tv_check_info, "field 'mTvCheckInfo'");
    target.mTvCheckTimeLabel = finder.castView(finder.findRequiredView(source, R.id.tv_check_time_label, "field 'mTvCheckTimeLabel'"), R.id.tv_check_time_label, "field 'mTvCheckTimeLabel'");
    target.mTvCheckTime = finder.castView(finder.findRequiredView(source, R.id.tv_check_time, "field 'mTvCheckTime'"), R.id.tv_check_time, "field 'mTvCheckTime'");
  }

  /**
   * Nulling the fields drops the target's references to its child views.
   */
  @Override public void reset(T target) {
    target.mTvCheckInfo = null;
    target.mTvCheckTimeLabel = null;
    target.mTvCheckTime = null;
  }
}
