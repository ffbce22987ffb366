/*
 * Shows mileage subscription plans and starts a purchase of the chosen one. On view creation,
 * logScreenView reads the current subscription to set texts and visibility and fills options,
 * yearly then monthly, only for monthly subscribers and non-subscribers; setupSelectionGroup then
 * builds one row per option, and loadYearlySku fetches the annual product's billing details to
 * replace the yearly entry with store prices and rebuild the rows. The upgrade click subscribes to
 * the selected option's SKU and finishes the screen on success. The three setup calls depend on
 * that order because the last two read the options filled by the first.
 */
package us.tallerio.zus.mileage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.feedback.FeedbackActivity;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.mileage.util.MileageHelper;
import us.tallerio.zus.mileage.ui.list.MileagePaymentVH;
import us.tallerio.zus.subscription.data.BillingManager;
import us.tallerio.zus.subscription.data.SubscriptionRepository;
import us.tallerio.zus.subscription.data.model.SKU;
import us.tallerio.zus.subscription.data.model.Subscription;
import us.tallerio.zus.subscription.data.model.SubscriptionStatus;
import us.tallerio.zus.subscription.ui.RedemptionCodeActivity;
import us.tallerio.zus.subscription.ui.widgets.PaymentChoice;
import us.tallerio.zus.widgets.SelectionGroup;

public class MileageSubscriptionFragment extends ZusFragment {

    @Inject
    SubscriptionRepository subscriptionManager;

    @InjectView(R.id.estimate_mileage_payment)
    TextView estimateTv;

    @InjectView(R.id.selection_mileage_payment)
    SelectionGroup selectionGroup;

    @InjectView(R.id.upgrade_mileage_payment)
    Button mBtnUpgradeMileagePayment;

    @InjectView(R.id.tv_expire_date)
    TextView mTvExpireDate;

    @InjectView(R.id.tv_upgrade_tips)
    TextView mTvUpgradeTips;

    @InjectView(R.id.view_dash_divider)
    View mDashDivider;

    /**
     * Row order: index 0 is yearly and index 1 monthly; loadYearlySku overwrites index 0 and the
     * selected row index is used directly as an index here.
     */
    private final List<PaymentChoice> options = new ArrayList<>();

    /**
     * Resource-string yearly entry shown until billing details replace it at index 0.
     */
    PaymentChoice yearlyOption = new PaymentChoice(
            R.string.payment_yearly_label,
            R.string.payment_mileage_item_yearly_off,
            R.string.payment_mileage_item_yearly_price,
            R.string.payment_mileage_item_yearly_original,
            SKU.MILEAGE_ANNUAL);

    PaymentChoice monthlyOption = new PaymentChoice(
            R.string.payment_monthly_label,
            R.string.payment_mileage_item_monthly_off,
            R.string.payment_mileage_item_monthly_price,
            R.string.payment_mileage_item_monthly_original,
            SKU.MILEAGE_MONTH);

    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.mileageSubscription.getPageName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_mileage, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // logScreenView must run first; the next two calls act on the options it adds.
        logScreenView();
        setupSelectionGroup();
        loadYearlySku();
    }

    private void logScreenView() {
        SubscriptionStatus subscription = subscriptionManager.getSubscriptionInfo();
        if (subscription.isMileageSubscribed()) {
            Subscription mileageSubscription = subscription.getMileageSubscription();
            estimateTv.setVisibility(View.VISIBLE);
            // Annual subscribers have nothing to upgrade to, so the upgrade area is hidden and
            // options stays empty, which skips both the rows and the billing request.
            if (mileageSubscription.isAnnually()) {
                estimateTv.setText(getString(R.string.mileage_payment_annual_info));
                mTvUpgradeTips.setVisibility(View.GONE);
                mDashDivider.setVisibility(View.GONE);
                mBtnUpgradeMileagePayment.setVisibility(View.GONE);
            } else if (mileageSubscription.isMonthly()) {
                // Monthly subscribers see both plans, but the group is made non-selectable.
                options.add(yearlyOption);
                options.add(monthlyOption);
                selectionGroup.setSelectable(false);
                estimateTv.setText(getString(R.string.mileage_payment_monthly_info));
            } else {
                estimateTv.setText(getString(R.string.mileage_payment_redeem_code_info));
                mTvUpgradeTips.setVisibility(View.GONE);
                mBtnUpgradeMileagePayment.setVisibility(View.GONE);
                mDashDivider.setVisibility(View.GONE);
                Date expireDate = mileageSubscription.getEndDate();
                if (expireDate != null) {
                    mTvExpireDate.setVisibility(View.VISIBLE);
                    // A fixed US locale keeps month abbreviations the same whatever the device
                    // language.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                    mTvExpireDate.setText(getString(R.string.mileage_payment_expire_date, sdf.format(expireDate)));
                }
            }
        } else {
            double estimateYearValue = MileageHelper.getEstimateYearValue();
            // The estimate line and divider appear only for a positive yearly estimate; both plans
            // are offered either way.
            if (estimateYearValue > 0) {
                CharSequence money = MileageHelper.moneyPure(estimateYearValue);
                estimateTv.setText(getString(R.string.mileage_payment_estimate,
                        MileageHelper.getCurrencySymbol(), money));
                estimateTv.setVisibility(View.VISIBLE);
            } else {
                estimateTv.setVisibility(View.GONE);
                mDashDivider.setVisibility(View.GONE);
            }
            options.add(yearlyOption);
            options.add(monthlyOption);
        }
    }

    private void setupSelectionGroup() {
        List<View> views = buildItemViews();
        // With no options, the group is left untouched rather than given an empty list.
        if (views.size() > 0) {
            selectionGroup.setItemViews(views, true);
        }
    }

    private void loadYearlySku() {
        // Fetching annual prices is pointless when the yearly plan is not offered.
        if (!options.contains(yearlyOption)) {
            return;
        }
        BillingManager.getInstance().getSkuDetail(SKU.MILEAGE_ANNUAL)
                .compose(Transformers.<SkuDetails>async())
                .compose(this.<SkuDetails>bindToLifecycle())
                .compose(Transformers.<SkuDetails>waiting())
                .subscribe(new SimpleObserver<SkuDetails>() {
                    @Override
                    public void onNext(SkuDetails value) {
                        String yearlyLabel = ResourceUtils.getString(R.string.payment_yearly_label);
                        String introductoryPrice = ResourceUtils.getString(R.string.payment_item_yearly_price_format, value.getIntroductoryPrice());
                        // Shown original price is derived from the regular price; the discount is measured against it
                        float priceValue = value.getPriceAmountMicros() / 1000000f / 0.5999f;
                        // Example: a regular price of 29,990,000 micros gives 29.99 / 0.5999,
                        // about 49.99, shown as the original price.
                        String originalPriceValue = ResourceUtils.getString(R.string.payment_item_yearly_original_price_format, priceValue);
                        // Kept as the discount when parsing or computing from the introductory
                        // micros throws.
                        int off = 60;
                        try {
                            // Example: with priceValue 49.99 and introductory micros "17990000",
                            // 17.99 / 49.99 * 100 is about 35.99, so off is 100 - 35.99 = 64.01,
                            // truncated to 64.
                            off = (int) (100 - Long.parseLong(value.getIntroductoryPriceAmountMicros()) / 1000000f / priceValue * 100);
                        } catch (Exception ignore) {
                        }
                        String off_label = ResourceUtils.getString(R.string.payment_mileage_item_off_format, off);
                        PaymentChoice yearly = new PaymentChoice(yearlyLabel, off_label, introductoryPrice, originalPriceValue, SKU.MILEAGE_ANNUAL);
                        // Index 0 holds yearly because every branch that adds options adds it
                        // first.
                        options.set(0, yearly);
                        // Rebuilds every row so the new yearly prices replace the resource-based
                        // row.
                        setupSelectionGroup();
                    }
                });
    }

    @OnClick(R.id.upgrade_mileage_payment)
    public void onUpgradeClick() {
        TrackingEvents.mileageSubscription.upgradeNow.track();
        // Takes the first selected row's index, which matches the options order because the rows
        // are built from options in sequence.
        int index = selectionGroup.getSelectedItemIndex().get(0);
        subscriptionManager.subscribeService(getActivity(), options.get(index).getSKU())
                .compose(Transformers.<SubscriptionStatus>async())
                .compose(this.<SubscriptionStatus>bindToDestroy())
                .compose(Transformers.<SubscriptionStatus>waiting())
                .subscribe(new SimpleObserver<SubscriptionStatus>() {
                    @Override
                    public void onNext(SubscriptionStatus value) {
                        // A successful subscription closes the screen.
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // The failure message is shown through Parrot after the base observer's
                        // handling.
                        Parrot.chirp(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @OnClick(R.id.question_mileage_payment)
    public void anyQuestion() {
        // Opens feedback tagged with the mileage category.
        FeedbackActivity.start(getActivity(), "MILEAGE");
    }

    @OnClick(R.id.payment_mileage_redeem_code)
    public void redeemCode() {
        RedemptionCodeActivity.start(getActivity());
    }

    private List<View> buildItemViews() {
        List<View> views = new ArrayList<>();
        for (PaymentChoice option : options) {
            views.add(createItemView(option));
        }
        return views;
    }

    /**
     * Inflated against selectionGroup so its layout params apply, but not attached; setItemViews
     * adds it, and MileagePaymentVH fills it from the choice.
     */
    private View createItemView(PaymentChoice choice) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_selection_mileage_payment, selectionGroup, false);
        MileagePaymentVH vh = new MileagePaymentVH(view, choice);
        return vh.getItemView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static final int REQUEST_DELAY_MS = 3000;
}
