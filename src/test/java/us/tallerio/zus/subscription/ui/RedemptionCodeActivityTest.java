package us.tallerio.zus.subscription.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

/**
 * A code is typed as two halves of five; the server's refusal is shown under the input, a redeemed
 * code is confirmed in a dialog that closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class RedemptionCodeActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void refusedCodeShowsTheServersMessage() throws Exception {
        server.signUp("redeemer@example.com", "secret123");
        RedemptionCodeActivity activity = Robolectric.buildActivity(RedemptionCodeActivity.class).setup().get();

        activity.mEtRedeemCodeInputPart1.setText("abcde");
        assertFalse(activity.mBtnSubmit.isEnabled());
        activity.mEtRedeemCodeInputPart2.setText("12345");
        assertTrue(activity.mBtnSubmit.isEnabled());
        activity.mBtnSubmit.performClick();

        for (int i = 0; i < 150 && activity.errorHints.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("This code is not valid.", activity.errorHints.getText().toString());
    }

    @Test
    public void seededCodeIsRedeemedAndConfirmed() throws Exception {
        server.signUp("lucky@example.com", "secret123");
        RedemptionCodeActivity activity = Robolectric.buildActivity(RedemptionCodeActivity.class).setup().get();

        activity.mEtRedeemCodeInputPart1.setText("miles");
        activity.mEtRedeemCodeInputPart2.setText("30day");
        activity.mBtnSubmit.performClick();

        for (int i = 0; i < 150 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.redeem_code_success_dialog_title), dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
