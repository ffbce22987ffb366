/*
 * Shows the mileage settings screen for the current vehicle. onViewCreated gets the vehicle from
 * the injected CurrentVehicleProvider and takes its config manager and mileage manager, then calls
 * initViews. initViews links each row either to an activity through setJumpTarget or to a click
 * handler, and fills the rate and email rows. The two onEventMainThread handlers refresh those
 * rows from a fresh VehicleConfig read. Each refresh re-reads the config, so vehicleConfig holds
 * the latest read.
 */
package us.tallerio.zus.mileage.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import io.reactivex.functions.Consumer;

import us.tallerio.itemview.GeneralItemView;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.MileageManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleConfigManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.util.BrowserUtils;
import us.tallerio.zus.config.vehicle.data.model.VehicleConfig;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.feedback.FeedbackActivity;
import us.tallerio.zus.mileage.ui.event.MileageActionEvent;
import us.tallerio.zus.mileage.ui.event.MileageEvent;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.subscription.ui.SubscriptionActivity;

@Deprecated
public class MileageSettingFragment extends ZusFragment {

    @InjectView(R.id.item_vehicle_detail)
    GeneralItemView mItemVehicleDetail;
    @InjectView(R.id.item_mileage_rate)
    GeneralItemView mItemMileageRate;
    @InjectView(R.id.item_mileage_unlock)
    GeneralItemView mItemMileageUnlock;
    @InjectView(R.id.item_mileage_subscription)
    GeneralItemView mItemMileageSubscription;
    @InjectView(R.id.item_mileage_faq)
    GeneralItemView mItemMileageFaq;
    @InjectView(R.id.item_feedback)
    GeneralItemView mItemFeedback;
    @InjectView(R.id.fl_disable_mileage)
    FrameLayout mFlDisableMileage;
    @InjectView(R.id.item_email_notification)
    GeneralItemView mItemEmailNotification;
    @InjectView(R.id.item_manual_add_trip)
    GeneralItemView mItemManualAddTrip;

    MileageManager mileageManager;
    @Inject
    CurrentVehicleProvider vehicleProvider;
    /**
     * Set in onViewCreated from vehicleProvider. The vehicle detail click handler reads it later,
     * so it refers to the vehicle resolved when the view was created, not one looked up at click
     * time.
     */
    private Vehicle vehicle;
    private VehicleConfigManager vehicleConfigManager;
    private VehicleConfig vehicleConfig;
    /**
     * Created anew on each click of the vehicle detail row, using the context current at that
     * moment.
     */
    private IntentNavigator vehicleNavigator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_mileage_settings, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. The config manager and mileage manager come from the vehicle, and
        // initViews refreshes rows through vehicleConfigManager, so these must be set before
        // initViews runs.
        vehicle = vehicleProvider.get();
        vehicleConfigManager = vehicle.getVehicleConfigManager();
        mileageManager = vehicle.getMileageManager();
        vehicleConfig = vehicleConfigManager.getVehicleConfig();
        initViews();
    }

    private void initViews() {
        // Opens vehicle management in edit mode for the id of the vehicle stored in onViewCreated.
        ViewObservables.clicks(mItemVehicleDetail)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        vehicleNavigator = new IntentNavigator(getContext());
                        vehicleNavigator.openVehicleManagementActivityForEdit(vehicle.getId());
                    }
                });

        // These rows get a target activity through setJumpTarget instead of a click subscription.
        // Only the detail, FAQ and disable rows use explicit handlers.
        mItemMileageRate.setJumpTarget(MileageRateActivity.class);
        mItemMileageUnlock.setJumpTarget(MileageSubscriptionActivity.class);
        mItemMileageSubscription.setJumpTarget(SubscriptionActivity.class);
        mItemFeedback.setJumpTarget(FeedbackActivity.class);
        mItemManualAddTrip.setJumpTarget(ManualAddTripActivity.class);
        mItemEmailNotification.setJumpTarget(MileageEmailSettingActivity.class);
        ViewObservables.clicks(mItemMileageFaq).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                // The FAQ address comes from a string resource and opens through BrowserUtils, not
                // an in-app screen.
                BrowserUtils.openUrl(getContext(), getString(R.string.url_mileage_faq));
            }
        });

        ViewObservables.clicks(mFlDisableMileage).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                // The tap is tracked before the dialog appears, so it is counted even if the user
                // then cancels.
                TrackingEvents.mileageSettings.disableMileage.track();
                showDisableDialog();
            }
        });
        refreshRate();
        refreshEmailSummary();
    }

    private void onDisableConfirmed() {
    }

    /**
     * Each button tracks its own event. Only the positive button goes on to onDisableConfirmed;
     * cancelling does nothing beyond tracking.
     */
    private void showDisableDialog() {
        new MaterialDialog.Builder(getContext())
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
                        onDisableConfirmed();
                    }
                })
                .show();
    }

    /**
     * A MileageActionEvent refreshes only the rate row; the email row is untouched.
     */
    public void onEventMainThread(MileageActionEvent action) {
        vehicleConfig = vehicleConfigManager.getVehicleConfig();
        refreshRate();
    }

    /**
     * A MileageEvent refreshes only the email summary row.
     */
    public void onEventMainThread(MileageEvent action) {
        refreshEmailSummary();
    }

    private void refreshRate() {
        vehicleConfig = vehicleConfigManager.getVehicleConfig();
        // The row summary shows the country code straight from the config.
        mItemMileageRate.setSummary(vehicleConfig.getMileageCountryCode());
    }

    /**
     * Builds the summary from two flags. Weekly alone gives the weekly text, and monthly alone
     * gives the monthly text. Both give "weekly text, monthly text", and neither falls back to the
     * not-sent text.
     */
    private void refreshEmailSummary() {
        vehicleConfig = vehicleConfigManager.getVehicleConfig();
        StringBuilder sb = new StringBuilder();
        if (vehicleConfig.isMileageEmailWeekly()) {
            sb.append(getString(R.string.mileage_email_weekly_send));
        }
        if (vehicleConfig.isMileageEmailMonthly()) {
            // The separator is added only when the weekly text is already in the builder.
            if (vehicleConfig.isMileageEmailWeekly()) {
                sb.append(", ");
            }
            sb.append(getString(R.string.mileage_email_monthly_send));
        }

        String summary = sb.toString();
        // An empty builder means neither flag is set.
        if (TextUtils.isEmpty(summary)) summary = getString(R.string.mileage_email_not_send);

        mItemEmailNotification.setSummary(summary);
    }
}
