/*
 * ButterKnife injector for TireAttrLayout: inject looks up the background view and the readings
 * view by id and assigns them to the target's fields, and reset clears both fields.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TireAttrLayout$$ViewInjector<T extends TireAttrLayout> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is not in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.tire_bg, "field 'mTireBg'");
    target.mTireBg = finder.castView(view, R.id.tire_bg, "field 'mTireBg'");
    view = finder.findRequiredView(source, R.id.tire_attr, "field 'mTireAttr'");
    target.mTireAttr = finder.castView(view, R.id.tire_attr, "field 'mTireAttr'");
  }

  @Override
  public void reset(T target) {
    target.mTireBg = null;
    target.mTireAttr = null;
  }
}
