package us.tallerio.zus.account.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class ForgotPasswordActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void registeredEmailIsToldTheResetMailIsSent() throws Exception {
        server.signUp("ann@example.com", "secret123");
        ForgotPasswordActivity activity = open("ann@example.com");

        activity.bottomNextView.performClick();

        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
        }
        assertEquals(activity.getString(R.string.email_reset_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unregisteredEmailIsOfferedSignUpWithIt() throws Exception {
        ForgotPasswordActivity activity = open("Bob@example.com");

        activity.bottomNextView.performClick();

        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof MaterialDialog); i++) {
            idle();
        }
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Bob@example.com", next.getStringExtra(SignUpActivity.EXTRA_EMAIL));
    }

    /** Opened as LoginActivity's "forgot password" link does, with the typed email. */
    private static ForgotPasswordActivity open(String email) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class)
                .putExtra(ForgotPasswordActivity.EXTRA_EMAIL, email);
        return Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }
}
