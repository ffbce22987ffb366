/*
 * Wires OrderItemVH's two TextView fields to the order_item_feature_desc and
 * order_item_feature_expire views found in the source view; reset sets both fields back to null.
 */
package us.tallerio.zus.subscription.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class OrderItemVH$$ViewInjector<T extends us.tallerio.zus.subscription.ui.viewholder.OrderItemVH> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is absent, and castView
        // then casts to the field's TextView type.
        view = finder.findRequiredView(source, R.id.order_item_feature_desc, "field 'featureDescription'");
        target.featureDescription = finder.castView(view, R.id.order_item_feature_desc, "field 'featureDescription'");
        view = finder.findRequiredView(source, R.id.order_item_feature_expire, "field 'featureExpire'");
        target.featureExpire = finder.castView(view, R.id.order_item_feature_expire, "field 'featureExpire'");
    }

    @Override
    public void reset(T target) {
        target.featureDescription = null;
        target.featureExpire = null;
    }
}
