/*
 * Shows a non-cancelable alert about an unknown network error. Its try-again button calls back
 * into the hosting activity, and its other button only dismisses. The callback is taken from the
 * context on attach and dropped on detach.
 */
package us.tallerio.zus.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import us.tallerio.zus.ZusDialogFragment;
import us.tallerio.zus.elm327.R;

public class UnknownNetworkDialogFragment extends ZusDialogFragment {
    public static final String TAG = "UnknownNetworkDialogFragment";

    private TryAgainListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement TryAgainListener, or this cast throws ClassCastException.
        listener = (TryAgainListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the fragment as well as on the dialog, so back presses and outside touches don't
        // dismiss it.
        setCancelable(false);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.unknown_network_error)
                .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onTryAgain();
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_OK, null)
                .setCancelable(false)
                .create();
        return dialog;
    }

    interface TryAgainListener {
        void onTryAgain();
    }
}
