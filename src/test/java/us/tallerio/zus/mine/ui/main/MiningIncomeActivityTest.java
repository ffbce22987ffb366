package us.tallerio.zus.mine.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

/**
 * The income screen of a new miner: nothing mined, no vehicle mining, and a claim with nothing to
 * collect is refused with the claim-failed dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MiningIncomeActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void emptyIncomeAndNothingToClaim() throws Exception {
        server.signUp("income@example.com", "secret123");
        server.addVehicle("Red");
        MiningIncomeActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        MiningIncomeActivity activity = Robolectric.buildActivity(MiningIncomeActivity.class, intent).setup().get();
        for (int i = 0; i < 150 && activity.mRecyclerView.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, activity.mTvNoDeviceActive.getVisibility());
        assertEquals(activity.getString(R.string.mining_balance, "0"), activity.mTvBalance.getText().toString());

        activity.mTvClaim.performClick();
        for (int i = 0; i < 150 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.mining_claim_failed_content), message.getText().toString());
    }
}
