/*
 * Wires a TLTpmsView's four tire widget fields to the views with ids tl_tire_fl, tl_tire_fr,
 * tl_tire_rl and tl_tire_rr in a ButterKnife source, and nulls all four on reset.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TLTpmsView$$ViewInjector<T extends TLTpmsView> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so the layout must contain
    // all four ids. castView then casts each found view to the field's type.
    view = finder.findRequiredView(source, R.id.tl_tire_fl, "field 'mTlTireFl'");
    target.mTlTireFl = finder.castView(view, R.id.tl_tire_fl, "field 'mTlTireFl'");
    view = finder.findRequiredView(source, R.id.tl_tire_fr, "field 'mTlTireFr'");
    target.mTlTireFr = finder.castView(view, R.id.tl_tire_fr, "field 'mTlTireFr'");
    view = finder.findRequiredView(source, R.id.tl_tire_rl, "field 'mTlTireRl'");
    target.mTlTireRl = finder.castView(view, R.id.tl_tire_rl, "field 'mTlTireRl'");
    view = finder.findRequiredView(source, R.id.tl_tire_rr, "field 'mTlTireRr'");
    target.mTlTireRr = finder.castView(view, R.id.tl_tire_rr, "field 'mTlTireRr'");
  }

  /**
   * Drops every view reference held by the target.
   */
  @Override public void reset(T target) {
    target.mTlTireFl = null;
    target.mTlTireFr = null;
    target.mTlTireRl = null;
    target.mTlTireRr = null;
  }
}
