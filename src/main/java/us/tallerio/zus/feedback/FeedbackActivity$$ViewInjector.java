/*
 * Binds the two views a FeedbackActivity needs: inject finds each one by id in source, failing
 * when it is missing, casts it and stores it in the target field. reset sets both fields back to
 * null.
 */
package us.tallerio.zus.feedback;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class FeedbackActivity$$ViewInjector<T extends us.tallerio.zus.feedback.FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_edit, "field 'feedbackEdit'");
    target.feedbackEdit = finder.castView(view, R.id.feedback_edit, "field 'feedbackEdit'");
    view = finder.findRequiredView(source, R.id.feedback_ratingBar, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.feedback_ratingBar, "field 'mRatingBar'");
  }

  @Override public void reset(T target) {
    target.feedbackEdit = null;
    target.mRatingBar = null;
  }
}
