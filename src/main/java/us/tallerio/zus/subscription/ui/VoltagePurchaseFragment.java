/*
 * Shows a voltage-purchase landing page built from a GuideView, with links to restore purchases
 * and to enter a redemption code. onViewCreated adds one guide page whose action button only
 * records a tracking event, and it subscribes to clicks on the restore text. A restore click asks
 * the injected repository to restore and reports success or failure through Parrot. The
 * redemption-code button tracks the tap, opens RedemptionCodeActivity and then calls finish().
 */
package us.tallerio.zus.subscription.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.subscription.data.SubscriptionRepository;
import us.tallerio.zus.subscription.data.model.SubscriptionStatus;
import us.tallerio.zus.widgets.GuideView;

@Deprecated
public class VoltagePurchaseFragment extends ZusFragment {
    @InjectView(R.id.guide_view)
    GuideView mGuideView;

    @InjectView(R.id.restore_purchase)
    TextView mRestorePurchase;

    @Inject
    SubscriptionRepository subscriptionRepository;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout must contain guide_view, restore_purchase and btn_use_code, because the
        // injector looks them up as required views.
        return inflater.inflate(R.layout.fragment_voltage_purchase, container, false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // addPage returns an object whose action call sets the button text and click handler for
        // that page.
        mGuideView.addPage(R.drawable.pic_voltage_purchase, R.string.purchase_voltage_label,
                R.string.purchase_voltage_desc)
                .action(R.string.purchase_voltage_btn_text, v -> {
                    onPurchaseActionClick(v);
                });

        // The Disposable returned by subscribe is not kept, which is what the CheckResult
        // suppression covers.
        ViewObservables.clicks(mRestorePurchase)
                .subscribe(this::onRestoreClick);
    }

    private static void onPurchaseActionClick(View view) {
        TrackingEvents.batteryIaplanding.subscribe.track();
    }

    /**
     * The click value is ignored; each emitted click starts a new restore.
     */
    private void onRestoreClick(Object click) throws Exception {
        restorePurchases();
    }

    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.batteryIaplanding.getPageName();
    }

    @SuppressLint("CheckResult")
    private void restorePurchases() {
        subscriptionRepository.restoreSubscription()
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .compose(Transformers.waiting())
                .subscribe(status -> showRestoreSuccessful(status), throwable -> showRestoreFailed(throwable));
    }

    private static void showRestoreFailed(Throwable throwable) throws Exception {
        Parrot.chirp(R.string.subscription_restore_failed);
    }

    private static void showRestoreSuccessful(SubscriptionStatus status) throws Exception {
        Parrot.chirp(R.string.subscription_restore_successful);
    }

    @OnClick(R.id.btn_use_code)
    public void redemptionCode() {
        TrackingEvents.batteryIaplanding.redemptionCode.track();
        RedemptionCodeActivity.start(getActivity());
        // Called right after starting RedemptionCodeActivity, so leaving this fragment happens
        // together with opening the code screen.
        finish();
    }
}
