package us.tallerio.zus.mine.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.ui.widget.CustomInputView;
import us.tallerio.zus.mine.ui.withdrawal.WithdrawalActivity;
import us.tallerio.zus.mine.ui.withdrawal.data.CurrencyType;

/**
 * Adding a wallet binds it on the server after a confirmation and moves on to the withdrawal,
 * which offers the new wallet; with nothing mined no amount can be sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class AddWalletActivityTest {

    private static final String ADDRESS = "0x52908400098527886E0F7030069857D2E4169EE7";

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void boundWalletIsOfferedForWithdrawal() throws Exception {
        server.signUp("wallet@example.com", "secret123");
        AddWalletActivity.Launcher.start(CurrencyType.CAR);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AddWalletActivity activity = Robolectric.buildActivity(AddWalletActivity.class, intent).setup().get();

        ((CustomInputView) activity.findViewById(R.id.walletNameView)).setText("Savings");
        ((CustomInputView) activity.findViewById(R.id.walletAddressView)).setText(ADDRESS);
        ((CustomInputView) activity.findViewById(R.id.walletAddressConfirmView)).setText(ADDRESS);
        activity.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        Intent withdrawal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithdrawalActivity.class.getName(), withdrawal.getComponent().getClassName());

        WithdrawalActivity withdrawalActivity = Robolectric.buildActivity(WithdrawalActivity.class, withdrawal).setup().get();
        TextView walletName = withdrawalActivity.findViewById(R.id.tvWalletName);
        waitFor(() -> walletName.getText().length() > 0);
        assertEquals("Savings", walletName.getText().toString());
        ((EditText) withdrawalActivity.findViewById(R.id.etWithdrawalAmount)).setText("5");
        assertFalse(withdrawalActivity.findViewById(R.id.btnSubmit).isEnabled());
    }
}
