/*
 * A LinearLayout that inflates item_safety_issue and shows one SafetyIssue. setData stores the
 * issue and redraws it, choosing the container's background by whether the issue is an error, then
 * setting the message text and icon. Fields are injected once, in the constructor.
 */
package us.tallerio.zus.safety.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.safety.data.model.SafetyIssue;

public class SafetyIssueView extends LinearLayout {
    @InjectView(R.id.ll_container)
    LinearLayout mLlContainer;
    @InjectView(R.id.iv_issue_icon)
    ImageView mIvIssueIcon;
    @InjectView(R.id.tv_issue_msg)
    TextView mTvIssueMsg;

    /**
     * Held so updateView can read it; null means nothing is drawn.
     */
    private SafetyIssue issue;

    public SafetyIssueView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SafetyIssueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SafetyIssueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.item_safety_issue, this);
        ButterKnife.inject(this);
    }

    /**
     * Redraws immediately, so the view shows the new issue as soon as this returns.
     */
    public void setData(SafetyIssue issue) {
        this.issue = issue;
        updateView();
    }

    /**
     * Unlike SafetyCheckItemView this never re-injects, relying on the fields set during
     * construction.
     */
    private void updateView() {
        if (issue == null) return;

        // Error issues get the error background; every other issue gets the normal one.
        if (issue.isErrorType()) {
            mLlContainer.setBackgroundResource(R.drawable.bg_safety_issue_item_error);
        } else {
            mLlContainer.setBackgroundResource(R.drawable.bg_safety_issue_item);
        }

        mTvIssueMsg.setText(issue.getTitle());
        // getIcon is passed as a drawable resource id.
        mIvIssueIcon.setImageResource(issue.getIcon());
    }
}
