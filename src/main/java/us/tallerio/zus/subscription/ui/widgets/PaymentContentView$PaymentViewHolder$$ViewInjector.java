/*
 * Fills PaymentViewHolder's label, original-price and description TextViews from one inflated
 * item_payment_choices view, failing on any missing id; reset sets all three back to null.
 */
package us.tallerio.zus.subscription.ui.widgets;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class PaymentContentView$PaymentViewHolder$$ViewInjector<T extends us.tallerio.zus.subscription.ui.widgets.PaymentContentView.PaymentViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted string names the target field in the error raised when the view is missing or
        // of the wrong type.
        view = finder.findRequiredView(source, R.id.item_payment_choices_label, "field 'labelTv'");
        target.labelTv = finder.castView(view, R.id.item_payment_choices_label, "field 'labelTv'");
        view = finder.findRequiredView(source, R.id.item_payment_choices_original, "field 'originalTv'");
        target.originalTv = finder.castView(view, R.id.item_payment_choices_original, "field 'originalTv'");
        view = finder.findRequiredView(source, R.id.item_payment_choices_desc, "field 'descTv'");
        target.descTv = finder.castView(view, R.id.item_payment_choices_desc, "field 'descTv'");
    }

    @Override
    public void reset(T target) {
        target.labelTv = null;
        target.originalTv = null;
        target.descTv = null;
    }
}
