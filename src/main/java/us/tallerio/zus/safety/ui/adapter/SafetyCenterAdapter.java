/*
 * Shows two lists in one RecyclerView: every safety issue first, then every check item after them.
 * getItemViewType and onBindViewHolder split positions at the same boundary, the issue count.
 * Positions below it are issues, and later positions are check items offset by that count. The
 * issue click listener is handed to each issue holder when it is created.
 */
package us.tallerio.zus.safety.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.safety.data.model.SafetyCheckItem;
import us.tallerio.zus.safety.data.model.SafetyIssue;
import us.tallerio.zus.safety.ui.viewholder.SafetyCheckItemViewHolder;
import us.tallerio.zus.safety.ui.viewholder.SafetyIssueViewHolder;

public class SafetyCenterAdapter extends RecyclerView.Adapter {

    /**
     * View type ids. onCreateViewHolder treats any value other than TYPE_ISSUE as a check item.
     */
    private static final int TYPE_ISSUE = 0;
    private static final int TYPE_CHECK_ITEM = 1;
    private List<SafetyIssue> safetyIssues = new ArrayList<>();
    private List<SafetyCheckItem> checkItems = new ArrayList<>();
    private OnIssueItemClickListener issueClickListener;

    /**
     * Keeps the caller's lists by reference, so the caller edits them and then notifies this
     * adapter.
     */
    public SafetyCenterAdapter(List<SafetyIssue> issues, List<SafetyCheckItem> checks) {
        this.safetyIssues = issues;
        this.checkItems = checks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_ISSUE) {
            return new SafetyCheckItemViewHolder(parent);
        }

        SafetyIssueViewHolder issueViewHolder = new SafetyIssueViewHolder(parent);
        // The listener is copied when the holder is built. setSafetyIssueClickListener must
        // therefore be called before rows are created; holders built earlier keep the old value.
        issueViewHolder.setIssueClickListener(issueClickListener);
        return issueViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 2 issues and 3 checks the count is 5. Position 1 binds issue 1, and position 3
        // binds check item 3 − 2 = 1. Both casts hold because the view type was chosen from the
        // same boundary.
        if (position < safetyIssues.size()) {
            ((SafetyIssueViewHolder) holder).bind(safetyIssues.get(position));
        } else {
            ((SafetyCheckItemViewHolder) holder).bind(checkItems.get(position - safetyIssues.size()));
        }
    }

    @Override
    public int getItemCount() {
        return checkItems.size() + safetyIssues.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < safetyIssues.size()) {
            return TYPE_ISSUE;
        }

        return TYPE_CHECK_ITEM;
    }

    public void setSafetyIssueClickListener(OnIssueItemClickListener listener) {
        this.issueClickListener = listener;
    }

    public interface OnIssueItemClickListener {
        void onIssueItemClick(SafetyIssue issue);
    }
}
