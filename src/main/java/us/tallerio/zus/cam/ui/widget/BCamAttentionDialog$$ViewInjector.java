/*
 * Binds the views of BCamAttentionDialog after its layout is set. It looks up the required
 * checkbox, casts it into mCheckbox, and gives the OK button a debounced click listener that calls
 * clickOK. reset clears only the checkbox field, so the button listener stays attached.
 */
package us.tallerio.zus.cam.ui.widget;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.R;

public class BCamAttentionDialog$$ViewInjector<T extends BCamAttentionDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.checkbox, "field 'mCheckbox'");
    view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.btn_ok, "method 'clickOK'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickOK();
        }
      });
  }

  @Override public void reset(T target) {
    target.mCheckbox = null;
  }
}
