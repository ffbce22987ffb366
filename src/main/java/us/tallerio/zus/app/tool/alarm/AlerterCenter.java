/*
 * Shows an alert dialog fragment from any context by starting a host activity for it. The static
 * alert methods put the fragment's class name and any arguments into one intent and send it
 * through a one-shot PendingIntent. The host's onCreate rebuilds the fragment from that name with
 * the intent extras as its arguments and shows it as a non-cancelable dialog. AlertFragment
 * subclasses get theming, injection and view binding, and when the dialog is dismissed the host
 * activity finishes.
 */
package us.tallerio.zus.app.tool.alarm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import timber.log.Timber;

import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.elm327.R;

public class AlerterCenter extends AppCompatActivity {
    private static final String EXTRA_FRAGMENT_NAME = "ALERT_FRAGMENT_NAME";

    public static void alert(Context context, Class<? extends AlertFragment> fragmentClass) {
        alert(context, fragmentClass, null);
    }

    /**
     * The arguments are merged into the same extras bundle as the fragment name, so the fragment's
     * arguments also hold the EXTRA_FRAGMENT_NAME key. Any key in arguments with that name would
     * overwrite it.
     */
    public static void alert(Context context, Class<? extends AlertFragment> fragmentClass, Bundle arguments) {
        String fName = fragmentClass.getName();
        Intent intent = new Intent(context, AlerterCenter.class);
        intent.putExtra(EXTRA_FRAGMENT_NAME, fName);
        if (arguments != null) {
            intent.putExtras(arguments);
        }

        // The request code is the class name's hash, so alerts of different fragment classes get
        // separate PendingIntents. FLAG_ONE_SHOT lets each one be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                fName.hashCode(),
                intent,
                PendingIntent.FLAG_ONE_SHOT);
        // A canceled PendingIntent is logged and no alert is shown; the caller is not told.
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            Timber.e(e, "alert");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the dialog by itself, so building it again
        // here would show a second copy.
        if (savedInstanceState != null) {
            return;
        }

        // do fragment instantiate
        Intent intent = getIntent();
        String fName = intent.getStringExtra(EXTRA_FRAGMENT_NAME);

        // The fragment gets every intent extra as its arguments. The cast cannot fail for intents
        // built by alert, because its parameter only accepts AlertFragment subclasses.
        Fragment instantiate = Fragment.instantiate(this, fName, intent.getExtras());
        AlertFragment fragment = (AlertFragment) instantiate;

        // add to activity
        fragment.setCancelable(false);
        // Back presses and outside touches do not close the dialog, so the host activity only
        // finishes through a dismissal made by the fragment's own code.
        fragment.show(getSupportFragmentManager(), "alert");
    }

    /**
     * Base class for dialogs hosted by AlerterCenter. Dismissing it also finishes the host
     * activity, so a subclass needs no separate cleanup for the screen.
     */
    public static class AlertFragment extends DialogFragment {
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, R.style.ZUSDialogBlackTheme);
            AppInjector.inject(this);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Forces left-to-right layout for the dialog view whatever the locale direction is.
            view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            ButterKnife.inject(this, view);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Drops the view bindings made in onViewCreated so they do not outlive the destroyed
            // view.
            ButterKnife.reset(this);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // getActivity is null once the fragment is detached. The isFinishing check keeps the
            // finish from running twice when the host is already closing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().supportFinishAfterTransition();
            }
        }
    }

}
