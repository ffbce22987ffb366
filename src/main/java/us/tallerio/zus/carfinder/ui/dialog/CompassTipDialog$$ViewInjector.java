/*
 * Finds the OK button in a CompassTipDialog view and attaches a debounced listener that calls
 * onOKClick, so rapid repeated taps do not stack calls. There are no fields to bind, so reset has
 * nothing to clear.
 */
package us.tallerio.zus.carfinder.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class CompassTipDialog$$ViewInjector<T extends CompassTipDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message when btn_ok is missing from the
    // layout, rather than returning nothing.
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onOKClick'");
    ((View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clickedView
          ) {
            target.onOKClick();
          }
        });
  }

  @Override public void reset(T target) {
  }
}
