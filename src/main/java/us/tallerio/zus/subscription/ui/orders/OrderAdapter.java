/*
 * Shows a list of SubscriptionInfo orders in a RecyclerView: setData replaces the list and
 * redraws, onCreateViewHolder inflates item_your_orders rows into OrderItemVH, and
 * onBindViewHolder passes the item at each position to the holder's bind.
 */
package us.tallerio.zus.subscription.ui.orders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.subscription.data.model.SubscriptionInfo;
import us.tallerio.zus.subscription.ui.viewholder.OrderItemVH;

/**
 * 订单
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderItemVH> {

    /**
     * Starts empty, so getItemCount returns zero before setData is called.
     */
    private List<SubscriptionInfo> items = new ArrayList<>();

    private LayoutInflater inflaterFrom(Context context) {
        return LayoutInflater.from(context);
    }

    public void setData(List<SubscriptionInfo> infos) {
        // The caller's list itself is held; notifyDataSetChanged rebinds every visible row because
        // no finer change is reported.
        items = infos;
        notifyDataSetChanged();
    }

    @Override
    public OrderItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflaterFrom(parent.getContext()).inflate(R.layout.item_your_orders, parent, false);
        return new OrderItemVH(view);
    }

    @Override
    public void onBindViewHolder(OrderItemVH holder, int position) {
        SubscriptionInfo subscriptionInfo = items.get(position);
        holder.bind(subscriptionInfo);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
