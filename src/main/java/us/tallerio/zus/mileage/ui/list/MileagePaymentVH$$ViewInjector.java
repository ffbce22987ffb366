/*
 * ButterKnife injector for MileagePaymentVH: it finds the label, off, price and original-price
 * TextViews by id and casts each into the matching field, and reset drops all four references.
 */
package us.tallerio.zus.mileage.ui.list;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class MileagePaymentVH$$ViewInjector<T extends MileagePaymentVH> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws if the layout lacks the id, and the description string names the
    // field in that error.
    target.labelTv = finder.castView(finder.findRequiredView(source, R.id.label_item_mileage_payment, "field 'labelTv'"), R.id.label_item_mileage_payment, "field 'labelTv'");
    target.offTv = finder.castView(finder.findRequiredView(source, R.id.off_item_mileage_payment, "field 'offTv'"), R.id.off_item_mileage_payment, "field 'offTv'");
    target.priceTv = finder.castView(finder.findRequiredView(source, R.id.price_item_mileage_payment, "field 'priceTv'"), R.id.price_item_mileage_payment, "field 'priceTv'");
    target.originalTv = finder.castView(finder.findRequiredView(source, R.id.original_item_mileage_payment, "field 'originalTv'"), R.id.original_item_mileage_payment, "field 'originalTv'");
  }

  /**
   * Afterwards the holder's TextViews stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.labelTv = null;
    target.offTv = null;
    target.priceTv = null;
    target.originalTv = null;
  }
}
