/*
 * Finds the help_view_textView_confirm view in a MapTipDialog and attaches a debounced click
 * listener that calls onOkClick. No fields are stored, so reset clears nothing.
 */
package us.tallerio.zus.carfinder.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class MapTipDialog$$ViewInjector<T extends MapTipDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing help_view_textView_confirm view makes this lookup fail with the handler name in
    // the message.
    view = finder.findRequiredView(source, R.id.help_view_textView_confirm, "method 'onOkClick'");
    ((View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clickedView
          ) {
            target.onOkClick();
          }
        });
  }

  @Override public void reset(T target) {
  }
}
