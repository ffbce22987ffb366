/*
 * Holds one order row: the constructor injects the two TextViews through ButterKnife, and bind
 * writes a SubscriptionInfo's subscription text and expiry display string into them.
 */
package us.tallerio.zus.subscription.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.subscription.data.model.SubscriptionInfo;

public class OrderItemVH extends RecyclerView.ViewHolder {

    @InjectView(R.id.order_item_feature_desc)
    TextView featureDescription;

    @InjectView(R.id.order_item_feature_expire)
    TextView featureExpire;

    public OrderItemVH(View itemView) {
        super(itemView);
        // Has to run before bind, which dereferences both fields.
        ButterKnife.inject(this, itemView);
    }

    public void bind(SubscriptionInfo info) {
        featureDescription.setText(info.getSubscriptionInfoStr());
        featureExpire.setText(info.getExpireDisplayString());
    }
}
