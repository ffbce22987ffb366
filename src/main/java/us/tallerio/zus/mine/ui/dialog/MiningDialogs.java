/*
 * Static helpers that build and immediately show two alert dialogs. The first is informational
 * with a single acknowledge button. The second is a submit warning: its positive button runs the
 * caller's listener, and its cancel button only closes it.
 */
package us.tallerio.zus.mine.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import us.tallerio.zus.elm327.R;

public class MiningDialogs {

    public static void showBuyHardwaresDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.mining_dialog_buy_content)
                .setPositiveButton(R.string.ok_got_it, null)
                .show();
    }

    public static void showSubmitWarningDialog(Context context, DialogInterface.OnClickListener clickListener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.verify_submit_warning_title)
                .setMessage(R.string.verify_submit_warning_content)
                .setPositiveButton(R.string.submit, clickListener)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }
}
