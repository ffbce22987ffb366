/*
 * Shows a three-page mileage purchase guide and wires two text views: one restores an existing
 * subscription, the other opens MileageSubscriptionActivity. The three view fields are filled by
 * MileagePurchaseFragment$$ViewInjector and must be set before onViewCreated dereferences them.
 * Restoring goes through the subscription repository, and the outcome is reported through
 * Parrot.chirp with either a success or a failure string.
 */
package us.tallerio.zus.mileage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.ErrorConsumer;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.subscription.data.SubscriptionRepository;
import us.tallerio.zus.subscription.data.SubscriptionRepositoryImpl;
import us.tallerio.zus.subscription.data.model.SubscriptionStatus;
import us.tallerio.zus.widgets.GuideView;

public class MileagePurchaseFragment extends ZusFragment {
    public static final String TAG = "MileagePurchaseFragment";
    @InjectView(R.id.guide_view_mileage)
    GuideView mGuideViewMileage;
    @InjectView(R.id.tv_restore_purchase)
    TextView mTvRestorePurchase;
    @InjectView(R.id.tv_upgrade_mileage)
    TextView mTvUpgradeMileage;
    /**
     * One repository per fragment instance; restorePurchase is its only user here.
     */
    private SubscriptionRepository subscriptionService = new SubscriptionRepositoryImpl();

    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.mileageLanded.getPageName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself;
        // the container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_mileage_log_basic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The injected fields are used only after this super call.
        super.onViewCreated(view, savedInstanceState);

        // Pages are added in order one to three, each with an image, a label string and a
        // description string.
        mGuideViewMileage
                .addPage(R.drawable.pic_mileage_purchase_1, R.string.purchase_mileage_page1_label, R.string.purchase_mileage_page1_desc)
                .addPage(R.drawable.pic_mileage_purchase_2, R.string.purchase_mileage_page2_label, R.string.purchase_mileage_page2_desc)
                .addPage(R.drawable.pic_mileage_purchase_3, R.string.purchase_mileage_page3_label, R.string.purchase_mileage_page3_desc)
                .noAction();

        // Every tap calls restorePurchase, which starts a new repository request each time.
        ViewObservables.clicks(mTvRestorePurchase)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        restorePurchase();
                    }
                });

        ViewObservables.clicks(mTvUpgradeMileage)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // getActivity() supplies the Context for this explicit intent; the
                        // subscription screen opens as its own activity on top of this one.
                        Intent intent = new Intent(getActivity(), MileageSubscriptionActivity.class);

                        startActivity(intent);
                    }
                });
    }

    private void restorePurchase() {
        // Operators are composed in this order: async, bindToLifecycle so results stop reaching a
        // finished fragment, then waiting. The emitted SubscriptionStatus is not inspected, so any
        // value counts as success, and failures reach ErrorConsumer, whose onError2 shows the
        // failure string.
        subscriptionService.restoreSubscription()
                .compose(Transformers.<SubscriptionStatus>async())
                .compose(this.<SubscriptionStatus>bindToLifecycle())
                .compose(Transformers.<SubscriptionStatus>waiting())
                .subscribe(new Consumer<SubscriptionStatus>() {
                    @Override
                    public void accept(SubscriptionStatus subscriptionStatus) throws Exception {
                        Parrot.chirp(R.string.subscription_restore_successful);
                    }
                }, new ErrorConsumer() {

                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }

                    @Override
                    protected void onError2(Throwable throwable) {
                        Parrot.chirp(R.string.operation_failed);
                    }
                });
    }
}
