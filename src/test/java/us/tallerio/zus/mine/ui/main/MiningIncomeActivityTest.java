package us.tallerio.zus.mine.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.tap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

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
import us.tallerio.zus.mine.Miner;

/**
 * The income screen of a miner: a day of mining is claimed by tapping Claim while it counts down,
 * the statement below lists the claimed amount, and Claim then reads collected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MiningIncomeActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void aDayOfMiningIsClaimedOnce() throws Exception {
        Miner.signIn(server, "income@example.com");
        MiningIncomeActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MiningIncomeActivity activity = Robolectric.buildActivity(MiningIncomeActivity.class, intent).setup().visible().get();
        // One vehicle at 25 an hour mined 600 today.
        String minedToday = activity.getString(R.string.mining_income_yesterday, "600.000000");
        waitFor(() -> activity.mTvIncome.getText().toString().equals(minedToday));
        assertEquals(minedToday, activity.mTvIncome.getText().toString());
        assertEquals(View.GONE, activity.mTvNoDeviceActive.getVisibility());

        // The claim counts down to the day's end, and only then can be tapped.
        waitFor(activity.mTvClaim::isClickable);
        tap(activity.mTvClaim);
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        DialogFragment claimed = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        Dialog claimedDialog = claimed.getDialog();
        tap(claimedDialog.findViewById(R.id.tv_positive));
        assertEquals(activity.getString(R.string.mining_balance, "600.000000"), activity.mTvBalance.getText().toString());
        RecyclerView list = activity.mRecyclerView;
        // The header row, then the claim.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("+600.000000", ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
        assertEquals("CAR", ((TextView) row.findViewById(R.id.tv_currency_type)).getText().toString());
        assertEquals(activity.getString(R.string.mining_source_reward), ((TextView) row.findViewById(R.id.tv_mining_label)).getText().toString());

        assertEquals(activity.getString(R.string.mining_collected), activity.mTvClaim.getText().toString());
        assertFalse(activity.mTvClaim.isClickable());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
