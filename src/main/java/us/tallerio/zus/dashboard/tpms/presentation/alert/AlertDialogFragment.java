/*
 * Shows a tire alert as a dialog. A caller packs the message text into an arguments Bundle with
 * buildArguments, and onCreateDialog reads it back under the same key to build a titled dialog
 * whose single button only dismisses it.
 */
package us.tallerio.zus.dashboard.tpms.presentation.alert;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import us.tallerio.zus.app.tool.alarm.AlerterCenter;
import us.tallerio.zus.elm327.R;

public class AlertDialogFragment extends AlerterCenter.AlertFragment {

    private static final String ALERT_MESSAGE_ARG = "ARG_ALERT_MESSAGE";

    public static Bundle buildArguments(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(ALERT_MESSAGE_ARG, message);
        return bundle;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Expects arguments set through buildArguments, as TireWarningNotifier does; a Bundle
        // without this key gives a null message.
        String message = bundle.getString(ALERT_MESSAGE_ARG);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.alert_tire_title)
                .setMessage(message)
                .setPositiveButton(R.string.okay, null)
                .create();
    }
}
