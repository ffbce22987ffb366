package us.tallerio.zus.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.feedback.FeedbackActivity;

/**
 * The rate-the-app dialog, shown the way the rating notice shows it: fewer than five stars lead
 * to the feedback form and close the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class RatingDialogFragmentTest {

    @Test
    public void lowRatingLeadsToFeedback() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RatingDialogFragment dialog = new RatingDialogFragment();
        dialog.showAllowingStateLoss(host.getFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RatingDialogFragment.isShowing());

        dialog.ratingBar.setRating(3);
        assertEquals(host.getString(R.string.rate_dialog_rating_feedback), dialog.ratingDialogTextView.getText().toString());
        dialog.ratingDialogMain.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(FeedbackActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse(RatingDialogFragment.isShowing());
    }
}
