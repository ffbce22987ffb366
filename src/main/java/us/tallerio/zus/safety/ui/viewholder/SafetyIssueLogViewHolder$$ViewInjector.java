/*
 * Binds the log row's new-issue marker, title and time views by id, and nulls them in reset.
 */
package us.tallerio.zus.safety.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class SafetyIssueLogViewHolder$$ViewInjector<T extends us.tallerio.zus.safety.ui.viewholder.SafetyIssueLogViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_new_indicator, "field 'mViewNewIndicator'");
        // The marker field is a plain View, so it is assigned without a cast.
        target.mViewNewIndicator = view;
        view = finder.findRequiredView(source, R.id.tv_issue_title, "field 'mTvIssueTitle'");
        // The title and time fields are TextViews, so castView converts them.
        target.mTvIssueTitle = finder.castView(view, R.id.tv_issue_title, "field 'mTvIssueTitle'");
        view = finder.findRequiredView(source, R.id.tv_issue_time, "field 'mTvIssueTime'");
        target.mTvIssueTime = finder.castView(view, R.id.tv_issue_time, "field 'mTvIssueTime'");
    }

    /**
     * Clears the fields so the holder drops its view references.
     */
    @Override public void reset(T target) {
        target.mViewNewIndicator = null;
        target.mTvIssueTitle = null;
        target.mTvIssueTime = null;
    }
}
