/*
 * Finds the attention_confirm button in a GPSTipDialog view and attaches a debounced listener that
 * calls ok, so a quick double tap is not delivered twice. There are no fields, so reset is empty.
 */
package us.tallerio.zus.carfinder.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class GPSTipDialog$$ViewInjector<T extends GPSTipDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This fails with the given description if attention_confirm is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.attention_confirm, "method 'ok'");
    ((View) view).setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clickedView
          ) {
            target.ok();
          }
        });
  }

  @Override public void reset(T target) {
  }
}
