package us.tallerio.zus.mine.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.tap;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.Miner;
import us.tallerio.zus.mine.data.MiningApi;
import us.tallerio.zus.mine.data.model.VerifyIDDO;
import us.tallerio.zus.mine.ui.verify.MiningVerifyActivity;
import us.tallerio.zus.mine.ui.widget.CustomInputView;
import us.tallerio.zus.mine.ui.withdrawal.WalletAddressActivity;
import us.tallerio.zus.mine.ui.withdrawal.WithdrawalActivity;
import us.tallerio.zus.mine.ui.withdrawal.WithdrawalRecordActivity;
import us.tallerio.zus.mine.ui.withdrawal.data.CurrencyType;

/**
 * Adding a wallet binds it on the server after a confirmation and moves on to the withdrawal, which
 * offers the ID form until the ID is approved; then, of two wallets the user picks one, an amount
 * over the balance is refused, and an allowed amount is sent and recorded. A withdrawal started
 * again for another currency shows that currency.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class AddWalletActivityTest {

    private static final String SAVINGS = "0x52908400098527886E0F7030069857D2E4169EE7";
    private static final String SPENDING = "0x8617E340B3D01FA5F11F306F4090FD50E238070D";

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aWithdrawalWaitsForTheApprovedIdThenGoesToThePickedWallet() throws Exception {
        // Two vehicles mined 1200 CAR today, claimed.
        Miner.signIn(server, "wallet@example.com", "Second car");
        MiningApi api = new MiningApi(PageInfo.EMPTY_INFO);
        TestUser.await(api.claim());
        // Until the ID is approved, the withdrawal offers the ID form instead.
        WithdrawalActivity unverified = Robolectric.buildActivity(WithdrawalActivity.class,
                addWallet("Savings", SAVINGS)).setup().visible().get();
        String kyc = unverified.getString(R.string.wallet_withdrawal_kyc_unauthorized);
        waitFor(() -> kyc.equals(message()));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(MiningVerifyActivity.class.getName(), shadowOf(unverified).getNextStartedActivity().getComponent().getClassName());
        TestUser.await(api.postIDVerify(new VerifyIDDO()));
        server.approveVerification("wallet@example.com");

        Intent withdrawal = addWallet("Spending", SPENDING);
        assertEquals(WithdrawalActivity.class.getName(), withdrawal.getComponent().getClassName());
        WithdrawalActivity activity = Robolectric.buildActivity(WithdrawalActivity.class, withdrawal).setup().visible().get();
        TextView walletName = activity.findViewById(R.id.tvWalletName);
        waitFor(() -> walletName.getText().length() > 0);
        assertEquals("Spending", walletName.getText().toString());
        tap(activity.findViewById(R.id.walletInfoView));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        WalletAddressActivity picker = Robolectric.buildActivity(WalletAddressActivity.class, pick.intent).setup().get();
        RecyclerView wallets = picker.findViewById(R.id.recyclerView);
        wallets.measure(0, 0);
        wallets.layout(0, 0, 1080, 1920);
        wallets.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Savings", walletName.getText().toString());

        EditText amount = activity.findViewById(R.id.etWithdrawalAmount);
        amount.setText("1201");
        assertFalse(activity.findViewById(R.id.btnSubmit).isEnabled());
        assertEquals(activity.getString(R.string.withdrawal_big_invalid_amount_tip),
                ((TextView) activity.findViewById(R.id.tvWithdrawalTip)).getText().toString());
        amount.setText("1000");
        assertTrue(activity.findViewById(R.id.btnSubmit).isEnabled());
        tap(activity.findViewById(R.id.btnSubmit));
        String sent = activity.getString(R.string.wallet_withdrawal_success, "wallet@example.com");
        waitFor(() -> sent.equals(message()));
        assertEquals(sent, message());

        WithdrawalRecordActivity.LAUNCHER.start(CurrencyType.CAR);
        Intent records = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WithdrawalRecordActivity recordActivity = Robolectric.buildActivity(WithdrawalRecordActivity.class, records).setup().get();
        RecyclerView list = recordActivity.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1000.000000", ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals(SAVINGS, ((TextView) row.findViewById(R.id.tvWallet)).getText().toString());
    }

    @Test
    public void aWithdrawalStartedAgainForAnotherCurrencyShowsThatCurrency() throws Exception {
        Miner.signIn(server, "currency@example.com");
        TestUser.await(new MiningApi(PageInfo.EMPTY_INFO).postIDVerify(new VerifyIDDO()));
        server.approveVerification("currency@example.com");
        WithdrawalActivity.Companion.start(CurrencyType.CAR);
        ActivityController<WithdrawalActivity> controller = Robolectric.buildActivity(WithdrawalActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        TextView unit = controller.get().findViewById(R.id.tvUnit);
        waitFor(() -> "CAR".equals(unit.getText().toString()));
        assertEquals("CAR", unit.getText().toString());

        WithdrawalActivity.Companion.start(CurrencyType.ETH);
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> "ETH".equals(unit.getText().toString()));
        assertEquals("ETH", unit.getText().toString());
    }

    /** The message of the newest dialog. */
    private static String message() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Adds a wallet through its screen; returns the screen it moves on to. */
    private static Intent addWallet(String name, String address) throws InterruptedException {
        AddWalletActivity.Launcher.start(CurrencyType.CAR);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AddWalletActivity activity = Robolectric.buildActivity(AddWalletActivity.class, intent).setup().get();
        ((CustomInputView) activity.findViewById(R.id.walletNameView)).setText(name);
        ((CustomInputView) activity.findViewById(R.id.walletAddressView)).setText(address);
        ((CustomInputView) activity.findViewById(R.id.walletAddressConfirmView)).setText(address);
        activity.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
