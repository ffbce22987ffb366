/*
 * Binds the four child views of CarStateView's inflated layout to its fields by id, and clears
 * them again on reset.
 */
package us.tallerio.zus.dashboard.main.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class CarStateView$$ViewInjector<T extends CarStateView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, so each of these ids must exist in
    // the layout; the quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.connectionTireMainState, "field 'mConnectionStateView'");
    target.mConnectionStateView = finder.castView(view, R.id.connectionTireMainState, "field 'mConnectionStateView'");
    view = finder.findRequiredView(source, R.id.tv_loading_dots, "field 'mTvLoadingDots'");
    target.mTvLoadingDots = finder.castView(view, R.id.tv_loading_dots, "field 'mTvLoadingDots'");
    view = finder.findRequiredView(source, R.id.descTireMainState, "field 'mDescView'");
    target.mDescView = finder.castView(view, R.id.descTireMainState, "field 'mDescView'");
    view = finder.findRequiredView(source, R.id.timeTireMainState, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.timeTireMainState, "field 'mTimeTextView'");
  }

  @Override public void reset(T target) {
    // After reset the fields stay null until inject runs again, which the null check in
    // CarStateView's detach handler allows for.
    target.mConnectionStateView = null;
    target.mTvLoadingDots = null;
    target.mDescView = null;
    target.mTimeTextView = null;
  }
}
