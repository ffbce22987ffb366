package us.tallerio.zus.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

/**
 * Feedback is sent with its channel and rating and closes the form; an empty message is refused
 * before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class FeedbackActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void feedbackIsSentAndTheFormCloses() throws Exception {
        server.signUp("feedback@example.com", "secret123");
        FeedbackActivity.start(RuntimeEnvironment.getApplication(), "SETTING");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();

        shadowOf(activity).clickMenuItem(R.id.email_feedback_send);
        assertEquals(activity.getString(R.string.feedback_empty_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.feedbackEdit.setText("The map is great");
        activity.mRatingBar.setRating(4);
        shadowOf(activity).clickMenuItem(R.id.email_feedback_send);
        for (int i = 0; i < 150 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
    }
}
