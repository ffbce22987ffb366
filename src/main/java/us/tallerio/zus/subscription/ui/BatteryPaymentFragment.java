/*
 * Offers a car-battery subscription as a choice of two plans and starts the purchase for the plan
 * the user picks. onCreateView builds a PaymentContentView in code instead of inflating a layout.
 * onViewCreated fills that view with the monthly and annual items and wires its click listener. A
 * free-start click reads the selected item and passes its SKU to subscribeBattery, which calls
 * finish() once the repository emits a status and passes the error message to Parrot on failure.
 */
package us.tallerio.zus.subscription.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.feedback.FeedbackActivity;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.subscription.data.SubscriptionRepository;
import us.tallerio.zus.subscription.data.SubscriptionRepositoryImpl;
import us.tallerio.zus.subscription.data.model.SKU;
import us.tallerio.zus.subscription.data.model.SubscriptionStatus;
import us.tallerio.zus.subscription.ui.widgets.PaymentContentView;

@Deprecated
public class BatteryPaymentFragment extends ZusFragment {
    /**
     * Created directly rather than injected, so this fragment always talks to
     * SubscriptionRepositoryImpl.
     */
    private SubscriptionRepository subscriptionRepository = new SubscriptionRepositoryImpl();

    private PaymentContentView paymentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Kept in a field because onViewCreated and the click listener read it after this method
        // returns.
        paymentView = new PaymentContentView(getActivity());
        return paymentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        paymentView.setBackgroundResource(R.color.color_black);

        // Items are added in display order, monthly first and then annual; each bundles label,
        // original-price text, description and the SKU to buy.
        List<PaymentContentView.PaymentItemRes> paymentItemResList = new ArrayList<>();
        paymentItemResList.add(new PaymentContentView.PaymentItemRes(
                R.string.payment_monthly_label,
                R.string.payment_monthly_original,
                R.string.payment_monthly_desc,
                SKU.CAR_BATTERY_MONTH));
        paymentItemResList.add(new PaymentContentView.PaymentItemRes(
                R.string.payment_yearly_label,
                R.string.payment_yearly_original,
                R.string.payment_yearly_desc,
                SKU.CAR_BATTERY_ANNUAL));

        paymentView.updatePaymentItems(paymentItemResList);
        paymentView.setOnPaymentClickListener(new PaymentContentView.PaymentClickListener() {
            @Override
            public void onStartFreeClick() {
                // The selection is read at click time, so whichever item is selected when the
                // button is tapped decides the SKU.
                PaymentContentView.PaymentItemRes paymentItemRes = paymentView.getSelectedPaymentItem();
                subscribeBattery(paymentItemRes.getSku());
            }

            @Override
            public void onAnyQuestionClick() {
                // Casts the context to Activity and passes "PURCHASE" as the second argument of
                // FeedbackActivity.start.
                FeedbackActivity.start((Activity) getContext(), "PURCHASE");
            }
        });
    }

    /**
     * Public, so a caller can pick the SKU directly as well as through the click listener.
     */
    public void subscribeBattery(SKU sku) {
        subscriptionRepository.subscribeService(getActivity(), sku)
                .compose(Transformers.<SubscriptionStatus>async())
                .compose(this.<SubscriptionStatus>bindToDestroy())
                .compose(Transformers.<SubscriptionStatus>waiting())
                .subscribe(new SimpleObserver<SubscriptionStatus>() {
                    @Override
                    public void onNext(SubscriptionStatus subscriptionStatus) {
                        // Any emitted status, whatever it contains, leads to finish().
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Runs the SimpleObserver error handling first, then hands the throwable's
                        // message, which may be null, to Parrot.chirp.
                        super.onError(e);
                        Parrot.chirp(e.getMessage());
                    }
                });
    }
}
