package us.tallerio.zus.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.facebook.FacebookSdk;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.elm327.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class FacebookLoginFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    /**
     * Facebook itself is not reachable: the token its SDK would hand back is given to the
     * fragment's success step directly. A new token needs an e-mail, asked for in a dialog.
     */
    @Test
    public void newFacebookTokenAsksForTheEmailThenSignsIn() throws Exception {
        // As on a device, where its init provider starts the Facebook SDK.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        FacebookLoginFragment fragment = (FacebookLoginFragment) account.getSupportFragmentManager()
                .findFragmentById(R.id.facebook_login_fragment);
        assertNotNull(fragment);

        Method success = FacebookLoginFragment.class.getDeclaredMethod("onFacebookLoginSuccess", String.class);
        success.setAccessible(true);
        success.invoke(fragment, "fb-token-1");
        Field token = FacebookLoginFragment.class.getDeclaredField("loginToken");
        token.setAccessible(true);
        token.set(fragment, "fb-token-1");

        AlertDialog askEmail = null;
        for (int i = 0; i < 200 && askEmail == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
                askEmail = (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        assertNotNull(askEmail);
        EditText email = findEditText(askEmail.getWindow().getDecorView());
        email.setText("fay@example.com");
        askEmail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fay@example.com", TestUser.accounts().getCurrentUser().getEmail());
    }

    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
