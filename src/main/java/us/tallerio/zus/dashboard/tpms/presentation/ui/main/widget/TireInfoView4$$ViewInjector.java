/*
 * ButterKnife injector for TireInfoView4: inject finds the attribute layout and the warning text
 * view by id, casts each to its field type and stores it on the target, and reset sets both fields
 * back to null.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.transition.TransitionTextView;

public class TireInfoView4$$ViewInjector<T extends TireInfoView4> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws from findRequiredView with the field name in the message, and a view of
    // the wrong type fails in castView.
    view = finder.findRequiredView(source, R.id.tire_attr_layout, "field 'mTireAttrLayout'");
    target.mTireAttrLayout = finder.<TireAttrLayout>castView(view, R.id.tire_attr_layout, "field 'mTireAttrLayout'");
    view = finder.findRequiredView(source, R.id.tire_attr_warning, "field 'mTireAttrWarning'");
    target.mTireAttrWarning = finder.<TransitionTextView>castView(view, R.id.tire_attr_warning, "field 'mTireAttrWarning'");
  }

  @Override
  public void reset(T target) {
    target.mTireAttrLayout = null;
    target.mTireAttrWarning = null;
  }
}
