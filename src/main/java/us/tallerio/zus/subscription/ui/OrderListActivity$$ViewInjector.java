/*
 * Binds the order_list view from the given source into the activity's orderListView field, and
 * reset clears that field; findRequiredView fails if the id is missing, so the layout must contain
 * it.
 */
package us.tallerio.zus.subscription.ui;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class OrderListActivity$$ViewInjector<T extends OrderListActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.orderListView = finder.castView((View) finder.findRequiredView(source, R.id.order_list, "field 'orderListView'"), R.id.order_list, "field 'orderListView'");
    }

    @Override
    public void reset(T target) {
        target.orderListView = null;
    }

}
