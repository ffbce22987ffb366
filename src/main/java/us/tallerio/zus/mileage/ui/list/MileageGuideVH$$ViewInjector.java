/*
 * ButterKnife injector for MileageGuideVH that sends taps on the go-to-guide button, through a
 * debouncing listener, to onGotoGuideClick along with the tapped view.
 */
package us.tallerio.zus.mileage.ui.list;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class MileageGuideVH$$ViewInjector<T extends MileageGuideVH> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_go_to_guide, "method 'onGotoGuideClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGotoGuideClick(p0);
      }
    });
  }

  /**
   * No view fields are injected, so there is nothing to clear.
   */
  @Override public void reset(T target) {
  }
}
