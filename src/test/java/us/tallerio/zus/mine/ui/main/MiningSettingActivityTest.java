package us.tallerio.zus.mine.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.Miner;
import us.tallerio.zus.mine.data.MiningApi;
import us.tallerio.zus.mine.ui.withdrawal.WithdrawalActivity;
import us.tallerio.zus.mine.ui.withdrawal.WithdrawalStatementActivity;

/**
 * The mining settings hub leads to the vehicle choice and to the balances; a balance row opens its
 * statement, which lists the claims and offers the withdrawal of that currency.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MiningSettingActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void rowsOpenTheVehicleChoiceAndTheBalances() throws Exception {
        Miner.signIn(server, "hub@example.com");
        TestUser.await(new MiningApi(PageInfo.EMPTY_INFO).claim());
        MiningSettingActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MiningSettingActivity activity = Robolectric.buildActivity(MiningSettingActivity.class, intent).setup().get();

        activity.findViewById(R.id.item_selection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MiningSelectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity.findViewById(R.id.item_accounts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent balances = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiningBalanceActivity.class.getName(), balances.getComponent().getClassName());

        MiningBalanceActivity balanceActivity = Robolectric.buildActivity(MiningBalanceActivity.class, balances).setup().get();
        RecyclerView list = balanceActivity.findViewById(R.id.recyclerView);
        for (int i = 0; i < 150 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent statement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithdrawalStatementActivity.class.getName(), statement.getComponent().getClassName());

        WithdrawalStatementActivity statementActivity = Robolectric.buildActivity(WithdrawalStatementActivity.class, statement).setup().get();
        assertEquals("CAR", statementActivity.getSupportActionBar().getTitle().toString());
        // The statement of CAR lists the claimed day of mining.
        RecyclerView statementList = statementActivity.findViewById(R.id.recyclerView);
        for (int i = 0; i < 150 && statementList.getAdapter().getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        statementList.measure(0, 0);
        statementList.layout(0, 0, 1080, 1920);
        TextView claim = statementList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_value);
        assertEquals("+600.000000", claim.getText().toString());
        statementActivity.findViewById(R.id.btnWithdrawal).performClick();
        Intent withdrawal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithdrawalActivity.class.getName(), withdrawal.getComponent().getClassName());
    }
}
