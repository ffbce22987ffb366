package us.tallerio.zus.mine.ui.verify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

/**
 * The verification hub shows the server's status for the user's ID, and its row leads to the ID
 * form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MiningVerifyActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void unverifiedIdLeadsToTheIdForm() throws Exception {
        server.signUp("verify@example.com", "secret123");
        MiningVerifyActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MiningVerifyActivity activity = Robolectric.buildActivity(MiningVerifyActivity.class, intent).setup().get();

        for (int i = 0; i < 150 && activity.mLlLayout.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, activity.mLlLayout.getVisibility());

        activity.mItemId.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiningVerifyIDActivity.class.getName(), next.getComponent().getClassName());
        MiningVerifyIDActivity form = Robolectric.buildActivity(MiningVerifyIDActivity.class, next).setup().get();
        assertEquals(activity.getString(R.string.mining_verification_id_title), form.getTitle().toString());
    }
}
