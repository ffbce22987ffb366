/*
 * Binds the issue log activity's list and empty-state tip to their layout views by id, and nulls
 * both references in reset.
 */
package us.tallerio.zus.safety.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.EmptySupportRecyclerView;

public class SafetyIssueLogActivity$$ViewInjector<T extends us.tallerio.zus.safety.ui.SafetyIssueLogActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is absent from the layout.
        // castView then converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.rv_issue_log, "field 'mRvIssueLog'");
        target.mRvIssueLog = finder.castView(view, R.id.rv_issue_log, "field 'mRvIssueLog'");
        view = finder.findRequiredView(source, R.id.tv_no_issue_tip, "field 'mTvNoIssueTip'");
        target.mTvNoIssueTip = finder.castView(view, R.id.tv_no_issue_tip, "field 'mTvNoIssueTip'");
    }

    /**
     * Clearing the fields stops the activity from holding its views after they are released.
     */
    @Override public void reset(T target) {
        target.mRvIssueLog = null;
        target.mTvNoIssueTip = null;
    }
}
