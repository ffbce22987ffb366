/*
 * Shows one logged safety issue as a row with a new-issue marker, a title and a formatted time.
 * Long presses go to the adapter's listener with the row's current adapter position and the bound
 * issue.
 */
package us.tallerio.zus.safety.ui.viewholder;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.safety.data.model.SafetyIssue;
import us.tallerio.zus.safety.ui.adapter.SafetyIssueLogAdapter;
import us.tallerio.zus.util.LanguageManager;

public class SafetyIssueLogViewHolder extends RecyclerView.ViewHolder {

    /**
     * A single static formatter is shared by every row. It prints the hour and minute, then the
     * short month name, day and year, using the app's custom locale.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("HH: mm MMM d yyyy", LanguageManager.getCustomLocale());

    @InjectView(R.id.view_new_indicator)
    View mViewNewIndicator;
    @InjectView(R.id.tv_issue_title)
    TextView mTvIssueTitle;
    @InjectView(R.id.tv_issue_time)
    TextView mTvIssueTime;
    private SafetyIssue issue;
    private SafetyIssueLogAdapter.OnIssueLongClickListener issueLongClickListener;

    @SuppressLint("CheckResult")
    public SafetyIssueLogViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_safety_issue_log, parent, false));

        ButterKnife.inject(this, itemView);
        // Each long press is routed through onItemLongClick, which does nothing while no listener
        // is set.
        ViewObservables.longClicks(itemView).subscribe(o -> onItemLongClick(o));
    }

    private void onItemLongClick(Object o) throws Exception {
        if (issueLongClickListener != null) {
            // getAdapterPosition is read when the press happens, so it reflects moves and removals
            // since the row was bound. It returns RecyclerView.NO_POSITION when the row has no
            // current position.
            issueLongClickListener.onIssueLongClick(getAdapterPosition(), issue);
        }
    }

    public void bind(SafetyIssue issue) {
        this.issue = issue;
        // INVISIBLE keeps the marker's space in the layout, so titles line up whether or not it is
        // shown.
        mViewNewIndicator.setVisibility(issue.isNew() ? View.VISIBLE : View.INVISIBLE);
        mTvIssueTitle.setText(issue.getTitle());
        mTvIssueTime.setText(DATE_FORMAT.format(issue.getTime()));
    }

    public void setIssueLongClickListener(SafetyIssueLogAdapter.OnIssueLongClickListener listener) {
        this.issueLongClickListener = listener;
    }
}
