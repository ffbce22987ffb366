/*
 * Shows a one-button alert with the payment-not-available message, and pressing OK finishes the
 * activity that opened it.
 */
package us.tallerio.zus.subscription.ui.widgets;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import us.tallerio.zus.elm327.R;

public final class NotAvailableDialog {

    public static void show(final Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.payment_not_available_msg)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity may be null or already finishing by the time OK is tapped;
                        // in that case nothing more is done.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        activity.finish();
                    }
                })
                .show();
    }
}
