/*
 * Dialog that asks for one email address to share the vehicle with. shareToEmail opens it through
 * AlerterCenter and passes an optional prefilled address in the arguments; the host context must
 * be an AlerterCenter. Submitting by button or keyboard action validates the address, closes the
 * dialog and raises a RetryInviteAction carrying it. FamilyShareFragment's handler turns that
 * event into a shareVehicle request. Opening, cancelling and sharing are each tracked.
 */
package us.tallerio.zus.familyshare.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.tallerio.tracker.UiActionEvent;
import us.tallerio.util.CommonUtil;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.alarm.AlerterCenter;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.ui.event.RetryInviteAction;

public class ShareDialogAlert extends AlerterCenter.AlertFragment {
    private static final String TAG = "ShareDialogFragment";
    private static final String EXTRA_EMAIL = "ARG_EMAIL";

    @InjectView(R.id.share_zus_edit)
    EditText shareeEmail;

    /**
     * Opens the dialog with an empty address field.
     */
    public static void shareToEmail(Context context) {
        shareToEmail(context, "");
    }

    public static void shareToEmail(Context context, String email) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_EMAIL, email);
        AlerterCenter.alert(context, ShareDialogAlert.class, bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the dialog to be shown through AlerterCenter.alert; any other host context
        // throws here.
        if (context instanceof AlerterCenter) {

        } else {
            throw new RuntimeException("use AlerterCenter.alert(context, this " +
                    "fragment.class) to show this dialog anywhere");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ZUSDialogTheme);

        // Tracked in onCreate, so the event is counted each time the fragment is created.
        TrackingEvents.familyShareShareVehicle.track();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share_zus, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // Arguments must be present here; shareToEmail always supplies them.
        String emailParam = getArguments().getString(EXTRA_EMAIL);
        shareeEmail.setText(emailParam);

        // Any editor action, including the Enter key, submits; returning true consumes the action.
        shareeEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitShare();
                return true;
            }
        });
    }

    public void show(@NonNull AppCompatActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
    }

    @OnClick(R.id.share_zus_close_btn)
    public void onCloseClick() {
        TrackingEvents.familyShareShareVehicle.cancel.track();
        dismiss();
    }

    @OnClick(R.id.share_zus_share_btn)
    public void onShareClick() {
        TrackingEvents.familyShareShareVehicle.share.track();
        submitShare();
    }

    /**
     * An invalid address keeps the dialog open with an inline error. For a valid one, the dialog
     * is dismissed before the event is raised. dismissAllowingStateLoss does not throw if the host
     * has already saved its state.
     */
    private void submitShare() {
        String email = shareeEmail.getText().toString();
        if (!CommonUtil.checkEmail(email)) {
            shareeEmail.setError(getString(R.string.email_wrong));
            return;
        }

        new UiActionEvent("family_share_add").log();

        dismissAllowingStateLoss();

        new RetryInviteAction(email).action();
    }
}
