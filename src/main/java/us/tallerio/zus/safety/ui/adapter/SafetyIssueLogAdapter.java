/*
 * Turns a list of safety issues into log rows with a single holder type. A long-click listener is
 * passed to each holder when it is created. The list is kept by reference, so its owner changes it
 * and then calls the matching notify method.
 */
package us.tallerio.zus.safety.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.safety.data.model.SafetyIssue;
import us.tallerio.zus.safety.ui.viewholder.SafetyIssueLogViewHolder;

public class SafetyIssueLogAdapter extends RecyclerView.Adapter<SafetyIssueLogViewHolder> {

    private List<SafetyIssue> safetyIssues = new ArrayList<>();
    private OnIssueLongClickListener issueLongClickListener;

    /**
     * No copy is made; this adapter and its caller share one list.
     */
    public SafetyIssueLogAdapter(List<SafetyIssue> issues) {
        this.safetyIssues = issues;
    }

    @Override
    public SafetyIssueLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SafetyIssueLogViewHolder holder = new SafetyIssueLogViewHolder(parent);
        // The listener is copied at creation, so it must be set before the first rows are built.
        holder.setIssueLongClickListener(issueLongClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(SafetyIssueLogViewHolder holder, int position) {
        holder.bind(safetyIssues.get(position));
    }

    @Override
    public int getItemCount() {
        return safetyIssues.size();
    }

    public void setIssueLongClickListener(OnIssueLongClickListener listener) {
        this.issueLongClickListener = listener;
    }

    public interface OnIssueLongClickListener {
        void onIssueLongClick(int position, SafetyIssue issue);
    }
}
