/*
 * Opens the rating dialog from the main screen, with at most one showing at a time.
 */
package us.tallerio.zus.app.notice.action;

import android.app.Activity;

import us.tallerio.zus.app.notice.data.NoticeData;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.profile.RatingDialogFragment;
import us.tallerio.zus.rating.review.RatingManager;

/**
 * Strategy for show rating dialog
 * {@link RatingDialogFragment}
 */
public class RatingHandler implements NoticeHandler {

    @Override
    public void handle(Activity activity, NoticeData data) {
        if (activity instanceof MainActivity) {
            // The whole step is skipped while a dialog is up, so a repeated tap neither marks the
            // rating again nor stacks dialogs.
            if (!RatingDialogFragment.isShowing()) {
                // The rated flag is set before the dialog is shown, not when the user answers.
                RatingManager.getInstance().setHasRated();
                new RatingDialogFragment()
                        .showAllowingStateLoss(activity.getFragmentManager(), "");
            }
        }
    }
}
