package us.tallerio.zus.mine.ui.withdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.texts;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.ui.main.MiningBalanceActivity;

/**
 * A balance's statement, opened from the balance list: a new miner's says it has no records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class WithdrawalStatementActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void aStatementWithoutRecordsSaysSo() {
        TestUser.signIn("statement@example.com");
        MiningBalanceActivity.Launcher.start();
        MiningBalanceActivity balances = Robolectric.buildActivity(MiningBalanceActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        RecyclerView balanceList = balances.findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && balanceList.getChildCount() == 0; i++) {
            idle();
        }
        balanceList.getChildAt(0).performClick();

        Intent statement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithdrawalStatementActivity.class.getName(), statement.getComponent().getClassName());
        WithdrawalStatementActivity activity = Robolectric.buildActivity(WithdrawalStatementActivity.class, statement)
                .setup().visible().get();
        View list = activity.findViewById(R.id.recyclerView);
        String none = activity.getString(R.string.empty_view_no_records);
        for (int i = 0; i < 100 && !texts(list).contains(none); i++) {
            idle();
        }
        assertTrue(texts(list), texts(list).contains(none));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
