/*
 * Binds VoltagePurchaseFragment's guide view and restore-purchase text to its fields and sends
 * clicks on the use-code button to its redemptionCode method. inject performs the lookups, and
 * reset nulls the two stored fields.
 */
package us.tallerio.zus.subscription.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class VoltagePurchaseFragment$$ViewInjector<T extends us.tallerio.zus.subscription.ui.VoltagePurchaseFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_view, "field 'mGuideView'");
    target.mGuideView = finder.castView(view, R.id.guide_view, "field 'mGuideView'");
    view = finder.findRequiredView(source, R.id.restore_purchase, "field 'mRestorePurchase'");
    target.mRestorePurchase = finder.castView(view, R.id.restore_purchase, "field 'mRestorePurchase'");
    // The use-code button gets only a debounced click handler and is not stored in a field.
    view = finder.findRequiredView(source, R.id.btn_use_code, "method 'redemptionCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.redemptionCode();
      }
    });
  }

  @Override
  public void reset(T target) {
    // The click listener on the use-code button is not removed here.
    target.mGuideView = null;
    target.mRestorePurchase = null;
  }
}
