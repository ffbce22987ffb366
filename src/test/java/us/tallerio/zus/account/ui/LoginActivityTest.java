package us.tallerio.zus.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class LoginActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        server.signUp("ann@example.com", "secret123");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.loginEmail.setText("ann@example.com");
        activity.loginPassword.setText("not-her-password");
        activity.bottomNextView.performClick();

        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Incorrect email or password.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearedEmailIsMarkedAndLoginIsOff() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.loginPassword.setText("secret123");
        activity.loginEmail.setText("ann@example.com");
        activity.loginEmail.setText("");

        assertEquals(activity.getString(R.string.email_wrong), activity.loginEmail.getError().toString());
        assertFalse(activity.bottomNextView.isEnabled());
    }
}
