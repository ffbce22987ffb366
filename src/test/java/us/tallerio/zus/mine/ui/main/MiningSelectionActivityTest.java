package us.tallerio.zus.mine.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import us.tallerio.zus.elm327.R;

/**
 * First mining setup: the user's vehicles come from /car_block/config; the start button follows
 * the checked vehicles, and a user whose email is unverified is asked to verify it first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MiningSelectionActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void vehiclesAreChosenAndAnUnverifiedEmailIsAskedFor() throws Exception {
        TestUser.signIn("miner@example.com");
        MiningSelectionActivity.firstStart(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        MiningSelectionActivity activity = Robolectric.buildActivity(MiningSelectionActivity.class, intent).setup().get();
        for (int i = 0; i < 150 && activity.mRecyclerView.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(2, activity.adapter.getItemCount());
        assertFalse(activity.mBtnStart.isEnabled());

        activity.mRecyclerView.measure(0, 0);
        activity.mRecyclerView.layout(0, 0, 1080, 1920);
        activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.mBtnStart.isEnabled());

        activity.mBtnStart.performClick();
        for (int i = 0; i < 150 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.mining_email_unverified, "miner@example.com"), message.getText().toString());
    }
}
