/*
 * Binds the purpose picker's RecyclerView to its rv field. It routes taps on the cancel button to
 * onCancelClick through a debouncing listener, which drops repeated taps in quick succession. Both
 * views are looked up as required, so injection fails when either id is absent. reset clears only
 * rv; the click listener stays on the button.
 */
package us.tallerio.zus.mileage.ui.list;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class PurposePickerFragment$$ViewInjector<T extends us.tallerio.zus.mileage.ui.list.PurposePickerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.rv = finder.castView(finder.findRequiredView(source, R.id.rv_purpose_picker, "field 'rv'"), R.id.rv_purpose_picker, "field 'rv'");
    View view;
    view = finder.findRequiredView(source, R.id.cancel_purpose_picker, "method 'onCancelClick'");
    view.setOnClickListener( new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    } );
  }

  @Override public void reset(T target) {
    target.rv = null;

  }
}
