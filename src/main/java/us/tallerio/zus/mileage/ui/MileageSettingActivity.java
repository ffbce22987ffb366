/*
 * Hub screen for mileage settings. Four rows open the subscription, unlock, rate and email-setting
 * screens, and two of them show summaries built from the user config and the vehicle manager. The
 * delete-data action asks for confirmation, then disables mileage in the user config. On success
 * it posts a MileageDataEvent, stops mileage for all vehicles and closes. Two event handlers
 * rebuild the rate and email summaries when a MileageActionEvent or MileageEvent arrives, so
 * changes made on other screens show here.
 */
package us.tallerio.zus.mileage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import us.tallerio.itemview.GeneralItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.ui.event.MileageActionEvent;
import us.tallerio.zus.mileage.ui.event.MileageDataEvent;
import us.tallerio.zus.mileage.ui.event.MileageEvent;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.subscription.ui.SubscriptionActivity;

public class MileageSettingActivity extends ZusActivity {
    /**
     * Starts this screen from the given activity with a plain intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MileageSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.mileageSettings.getPageName();
    }

    @InjectView(R.id.item_mileage_subscription)
    GeneralItemView mItemMileageSubscription;
    @InjectView(R.id.item_mileage_unlock)
    GeneralItemView mItemMileageUnlock;
    @InjectView(R.id.item_mileage_rate)
    GeneralItemView mItemMileageRate;
    @InjectView(R.id.item_email_notification)
    GeneralItemView mItemEmailNotification;
    @InjectView(R.id.mileage_setting_delete_data)
    TextView mItemDeleteData;

    @Inject
    VehicleManager interactor;
    @Inject
    AccountManager accountManager;

    private UserConfig userConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.mileage_settings_label);

        setupItems();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_mileage_setting;
    }

    private void setupItems() {
        mItemMileageSubscription.setJumpTarget(SubscriptionActivity.class);
        mItemMileageUnlock.setJumpTarget(MileageSubscriptionActivity.class);
        mItemMileageRate.setJumpTarget(MileageRateActivity.class);
        mItemEmailNotification.setJumpTarget(MileageEmailSettingActivity.class);

        // The same refresh methods run again later from the event handlers.
        refreshRateSummary();
        refreshEmailSummary();
    }

    @OnClick(R.id.mileage_setting_delete_data)
    void deleteData() {
        // The tap is tracked before the dialog opens, so it is recorded even when the user then
        // cancels.
        TrackingEvents.mileageSettings.disableMileage.track();
        showDeleteDialog();
    }

    private void showDeleteDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.mileage_settings_delete_dialog_msg)
                .positiveText(R.string.dialog_delete)
                .negativeText(R.string.dialog_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        TrackingEvents.mileageCancelAlert.cancel.track();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        TrackingEvents.mileageCancelAlert.confirm.track();
                        // Only the positive button disables mileage. Cancel just records a
                        // tracking event.
                        disableMileage();
                    }
                })
                .show();
    }

    private void disableMileage() {
        // The call runs through the async transform, is bound to the activity lifecycle and shows
        // the waiting transform. No onError override exists, so failures get SimpleObserver's
        // handling and the screen stays open.
        accountManager.getUserConfigManager()
                .disableMileage()
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .compose(Transformers.waiting())
                .subscribe(new SimpleObserver<UserConfig>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull UserConfig userConfig) {
                        // The event is posted before the vehicles are stopped and the screen
                        // finishes, so listeners hear of the change first.
                        new MileageDataEvent().post();
                        interactor.stopAllVehicleMileage();
                        finish();
                    }
                });
    }

    /**
     * Called with each MileageActionEvent. It re-reads the user config for the rate summary.
     */
    public void onEventMainThread(MileageActionEvent event) {
        refreshRateSummary();
    }

    /**
     * Called with each MileageEvent. It rebuilds the email summary.
     */
    public void onEventMainThread(MileageEvent event) {
        refreshEmailSummary();
    }

    /**
     * The config is fetched again on each call, so the summary shows the latest stored country
     * code.
     */
    private void refreshRateSummary() {
        userConfig = accountManager.getUserConfigManager().getUserConfig();
        mItemMileageRate.setSummary(userConfig.getMileageCountryCode());
    }

    /**
     * With both weekly and monthly on, the summary is the weekly text, ", ", then the monthly
     * text. With only one on, it is that text alone. With neither, the summary falls back to the
     * not-sent string.
     */
    private void refreshEmailSummary() {
        StringBuilder summaryBuilder = new StringBuilder();
        if (interactor.isMileageEmailWeekly()) {
            summaryBuilder.append(getString(R.string.mileage_email_weekly_send));
        }
        if (interactor.isMileageEmailMonthly()) {
            if (interactor.isMileageEmailWeekly())
                summaryBuilder.append(", ");
            summaryBuilder.append(getString(R.string.mileage_email_monthly_send));
        }

        String summary = summaryBuilder.toString();
        mItemEmailNotification.setSummary(TextUtils.isEmpty(summary) ? getString(R.string.mileage_email_not_send) : summary);
    }
}
