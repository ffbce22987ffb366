package us.tallerio.zus.carfinder.ui.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import us.tallerio.zus.elm327.R;

/**
 * Help shown from the NA compass page: why no parking location was found, and what helps next
 * time. Closes on its OK button.
 */
public class WhyFailedDialogNLF extends AlertDialog {

    public WhyFailedDialogNLF(Context context) {
        super(context);
        setTitle(R.string.car_finder_why_failed_title);
        setMessage(context.getString(R.string.car_finder_why_failed_content));
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (OnClickListener) null);
    }
}
