/*
 * Wraps a SafetyIssueView as one issue row in the safety center list. Bound issues are passed to
 * that view, and row clicks go to the adapter's listener with the bound issue.
 */
package us.tallerio.zus.safety.ui.viewholder;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.safety.data.model.SafetyIssue;
import us.tallerio.zus.safety.ui.adapter.SafetyCenterAdapter;
import us.tallerio.zus.safety.ui.widget.SafetyIssueView;

public class SafetyIssueViewHolder extends RecyclerView.ViewHolder {

    private SafetyIssueView issueView;
    private SafetyIssue issue;
    private SafetyCenterAdapter.OnIssueItemClickListener issueClickListener;

    @SuppressLint("CheckResult")
    public SafetyIssueViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_safety_issue_view, parent, false));

        // The inflated layout's root must be a SafetyIssueView, or this cast throws
        // ClassCastException.
        issueView = (SafetyIssueView) itemView;

        // Clicks are routed through onItemClick, which uses the issue from the latest bind.
        ViewObservables.clicks(itemView).subscribe(o -> onItemClick(o));
    }

    private void onItemClick(Object o) throws Exception {
        // While no listener is set, clicks on the row do nothing.
        if (issueClickListener != null) {
            issueClickListener.onIssueItemClick(issue);
        }
    }

    public void bind(SafetyIssue issue) {
        this.issue = issue;
        issueView.setData(issue);
    }

    public void setIssueClickListener(SafetyCenterAdapter.OnIssueItemClickListener listener) {
        this.issueClickListener = listener;
    }
}
