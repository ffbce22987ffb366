/*
 * Opens the right support path for the user. Outside America, or when the remote config turns the
 * feature off, it goes to the request form. Otherwise it shows a call dialog during support hours
 * or an offline notice outside them. AppInjector fills both injected fields in the constructor, so
 * the instance must be built before show is called.
 */
package us.tallerio.zus.cam.domain;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.inject.Inject;

import java.util.Calendar;
import java.util.Locale;

import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.data.AppDataRepository;
import us.tallerio.zus.debug.DebugPrefs;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.PhoneCaller;
import us.tallerio.zus.util.RegionUtils;
import us.tallerio.zus.util.ResourceUtils;

public class CustomerSupportDialog {

    private static final String SUPPORT_PHONE_NUMBER = "+15555550100";

    @Inject
    private AppDataRepository configRepository;

    @Inject
    private DebugPrefs bcamConfig;

    private Activity activity;

    public CustomerSupportDialog(Activity activity) {
        this.activity = activity;
        AppInjector.inject(this);
    }

    public void show() {
        if (!RegionUtils.isAmericaUser(activity) || !isCustomerSupportEnabled()) {
            new IntentNavigator(activity).openSendARequestActivity();
            return;
        }

        if (isWithinSupportHours()) {
            new AlertDialog.Builder(activity)
                    .setTitle(getSupportTitle())
                    .setMessage(R.string.customer_support_message)
                    .setPositiveButton(R.string.customer_support_call, this::callSupport)
                    .setNegativeButton(R.string.dialog_cancel, CustomerSupportDialog::dismissDialog)
                    .show();
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.customer_support_offline_title)
                    .setMessage(R.string.customer_support_offline_message)
                    .setPositiveButton(R.string.ok_got_it, null)
                    .show();
        }
    }

    private void callSupport(DialogInterface dialog, int which) {
        // Dials the chosen number, then closes the dialog.
        PhoneCaller.tryCall(activity, getSupportNumber());
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

    private String getSupportNumber() {
        // A debug preference can replace the built-in number. getSupportTitle follows the same
        // switch, so the title shows the number that is actually dialled.
        if (bcamConfig.isBcamSupportNumberEnable()) {
            return bcamConfig.getBcamSupportNumber();
        }

        return SUPPORT_PHONE_NUMBER;
    }

    private String getSupportTitle() {
        if (bcamConfig.isBcamSupportNumberEnable()) {
            return "Customer Support: " + bcamConfig.getBcamSupportNumber();
        }

        return ResourceUtils.getString(R.string.customer_support_title);
    }

    private boolean isCustomerSupportEnabled() {
        return configRepository.getCommonConfig().isBcamCustomerSupportEnabled();
    }

    private boolean isWithinSupportHours() {
        // Calendar.getInstance uses the device's default time zone, so support hours are local to
        // the phone.
        final Calendar currentTime = Calendar.getInstance(Locale.getDefault());
        if (currentTime.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || currentTime.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            return false;
        }

        final int hour = currentTime.get(Calendar.HOUR_OF_DAY);
        // Support runs on weekdays from 10:00 up to 16:59. At 17:00, or on a weekend, the offline
        // dialog is shown.
        return hour >= 10 && hour < 17;
    }

}
