/*
 * Shows the user's redemption orders as a vertical list. On creation it attaches an OrderAdapter
 * to the injected RecyclerView and then asks SubscriptionRepository for the redemption order list.
 * The request is bound to the activity lifecycle and passed through the async and waiting
 * transformers. On success the result goes to the adapter; on failure a generic error message is
 * shown.
 */
package us.tallerio.zus.subscription.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

import butterknife.InjectView;

import com.google.inject.Inject;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.subscription.data.SubscriptionRepository;
import us.tallerio.zus.subscription.data.model.SubscriptionInfo;
import us.tallerio.zus.subscription.ui.orders.OrderAdapter;

/**
 * 优惠码兑换列表 界面
 */

public class OrderListActivity extends ZusActivity {

    @Inject
    SubscriptionRepository subscriptionManager;

    @InjectView(R.id.order_list)
    RecyclerView orderListView;

    private OrderAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OrderListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // orderListView is used right after this call, so the view must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        setTitle(R.string.payment_redeem_code_your_orders);

        // The adapter is attached before loading starts, so setData on success fills a list that
        // is already on screen.
        adapter = new OrderAdapter();
        orderListView.setLayoutManager(new LinearLayoutManager(this));
        orderListView.setAdapter(adapter);

        getOrderList();
    }

    public void getOrderList() {
        // The Single is bound to this activity's lifecycle before the async and waiting
        // transformers are applied; the empty onSubscribe keeps no Disposable, so cancelling is
        // left to the lifecycle binding.
        subscriptionManager.getRedemptionOrderList()
                .compose(bindToLifecycle())
                .compose(Transformers.<List<SubscriptionInfo>>async())
                .compose(Transformers.<List<SubscriptionInfo>>waiting())
                .subscribe(new SingleObserver<List<SubscriptionInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<SubscriptionInfo> subscriptionInfos) {
                        // The received list replaces the adapter's data, and an empty list shows
                        // no rows.
                        adapter.setData(subscriptionInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors print the stack trace and show a short message, so an empty
                        // list is not mistaken for having no orders.
                        e.printStackTrace();
                        Parrot.chirp(R.string.common_error_message);
                    }
                });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_order_list;
    }

    @Override
    public String getTrackerPageName() {
        return "order_list";
    }

    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so no menu entries appear.
        return true;
    }

}
