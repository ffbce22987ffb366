/*
 * ButterKnife injector for MileageADVH: inject finds the title and content TextViews by id and
 * stores them in the holder's fields, then routes taps on the learn-more button to learnMoreClick.
 */
package us.tallerio.zus.mileage.ui.list;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class MileageADVH$$ViewInjector<T extends MileageADVH> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.titleTV = finder.castView(finder.findRequiredView(source, R.id.title_ad_mileage, "field 'titleTV'"), R.id.title_ad_mileage, "field 'titleTV'");
    target.contentTv = finder.castView(finder.findRequiredView(source, R.id.content_ad_mileage, "field 'contentTv'"), R.id.content_ad_mileage, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.btn_ad_mileage, "method 'learnMoreClick'");
    // The debouncing listener ignores rapid repeat taps rather than calling learnMoreClick for
    // each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.learnMoreClick();
      }
    });
  }

  /**
   * Only the two fields are cleared; the button keeps its click listener.
   */
  @Override public void reset(T target) {
    target.titleTV = null;
    target.contentTv = null;
  }
}
