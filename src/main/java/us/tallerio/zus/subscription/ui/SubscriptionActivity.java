/*
 * Shows the user's subscription state and offers actions on it: the mileage subscription, store
 * management, restoring purchases and entering a redemption code. Views are bound in onCreate. On
 * every onResume the cached SubscriptionStatus is reloaded from the repository and the mileage
 * row's summary is redrawn. Click handlers read that cached status, and a successful restore
 * replaces it and redraws the summary.
 */
package us.tallerio.zus.subscription.ui;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import us.tallerio.itemview.GeneralItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.ui.MileageSubscriptionActivity;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.subscription.data.SubscriptionRepository;
import us.tallerio.zus.subscription.data.model.Subscription;
import us.tallerio.zus.subscription.data.model.SubscriptionStatus;
import us.tallerio.zus.util.StoreLinks;

public class SubscriptionActivity extends ZusActivity {
    @InjectView(R.id.subscription_mileage)
    GeneralItemView mItemMileageInfo;

    @InjectView(R.id.subscription_manage)
    GeneralItemView mItemManage;

    @InjectView(R.id.subscription_restore)
    GeneralItemView mItemRestore;

    /**
     * Shared by updateMileageSummary, mileageLog and the restore callback; it is null until the
     * first onResume.
     */
    private SubscriptionStatus subscription;

    @Inject
    SubscriptionRepository subscriptionRepository;

    @Inject
    VehicleManager vehicleInteractor;

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.subscriptions.getPageName();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_subscription;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and @OnClick handlers to this activity; those fields stay
        // null until this call.
        ButterKnife.inject(this);

        setTitle(R.string.subscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, the status is re-read each time the activity returns
        // to the foreground, for example after coming back from MileageSubscriptionActivity or
        // RedemptionCodeActivity.
        setupStateView();
    }

    private void setupStateView() {
        subscription = subscriptionRepository.getSubscriptionInfo();
        // Scans the owner's vehicles for an LCC device; the result is not used.
        for (Vehicle owner : vehicleInteractor.listOwnerVehicle()) {
            if (owner.getDeviceManager().contains(DeviceType.LCC)) {
                break;
            }
        }

        updateMileageSummary();
    }

    private void updateMileageSummary() {
        // When subscribed, the summary shows the subscription's own description; otherwise it
        // shows a fixed no-subscription string.
        if (subscription.isMileageSubscribed()) {
            Subscription mileageSubscription = subscription.getMileageSubscription();
            // Depends on getMileageSubscription returning an object whenever isMileageSubscribed
            // is true; the assert runs only when assertions are enabled.
            assert mileageSubscription != null;
            mItemMileageInfo.setSummary(mileageSubscription.getSubscriptionDesc());
        } else {
            mItemMileageInfo.setSummary(R.string.subscription_no_subscription);
        }
    }

    @OnClick(R.id.subscription_redemption_code)
    protected void redemptionCode() {
        TrackingEvents.subscriptions.enterRedemptionCode.track();
        RedemptionCodeActivity.start(this);
    }

    @OnClick(R.id.subscription_mileage)
    protected void mileageLog() {
        // Only unsubscribed users are sent to the purchase screen; for a subscribed user the tap
        // records nothing and does nothing.
        if (!subscription.isMileageSubscribed()) {
            TrackingEvents.subscriptions.enterSubscriptions.addParam("type", "mileage").track();
            MileageSubscriptionActivity.start(getActivity());
        }
    }

    @OnClick(R.id.subscription_manage)
    protected void manageSubscription() {
        TrackingEvents.profileSubscription.manage.track();
        StoreLinks.openZusInPlayStore(this);
    }

    @OnClick(R.id.subscription_restore)
    protected void restoreAllPurchase() {
        TrackingEvents.profileSubscription.restore.track();

        // The restore stream is composed with async, lifecycle binding and waiting, in that order,
        // before subscribing.
        subscriptionRepository.restoreSubscription()
                .compose(Transformers.<SubscriptionStatus>async())
                .compose(this.<SubscriptionStatus>bindToLifecycle())
                .compose(Transformers.<SubscriptionStatus>waiting())
                .subscribe(new SimpleObserver<SubscriptionStatus>() {
                    @Override
                    public void onNext(SubscriptionStatus status) {
                        Parrot.chirp(R.string.subscription_restore_successful);
                        // Replacing the cached status also changes what later taps on the mileage
                        // row see.
                        subscription = status;
                        updateMileageSummary();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // On failure the cached status and the summary are left as they were.
                        Parrot.chirp(R.string.subscription_restore_failed);
                    }
                });
    }

}
