/*
 * Lists the current vehicle's logged safety issues and lets the user delete one after a
 * confirmation dialog. onCreate sets the title, wires the list and adapter around one shared
 * issues list, then loads every issue through the vehicle's safety manager. A long press on a row
 * opens the dialog. Confirming it deletes the issue in the store, and only after that completes is
 * the row removed from the shared list. Because the activity and the adapter hold the same list
 * object, changes made here appear once the adapter is notified.
 */
package us.tallerio.zus.safety.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.SafetyManager;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.safety.data.model.SafetyIssue;
import us.tallerio.zus.safety.ui.adapter.SafetyIssueLogAdapter;
import us.tallerio.zus.widgets.EmptySupportRecyclerView;

public class SafetyIssueLogActivity extends ZusActivity {

    @Inject
    CurrentVehicleProvider interactorProvider;

    /**
     * Registered as the list's empty view in setupIssueList, alongside the tip below.
     */
    @InjectView(R.id.rv_issue_log)
    EmptySupportRecyclerView mRvIssueLog;
    @InjectView(R.id.tv_no_issue_tip)
    TextView mTvNoIssueTip;
    /**
     * This same instance is handed to the adapter, so it is only ever changed in place with clear,
     * addAll and remove. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<SafetyIssue> issues = new ArrayList<>();
    private SafetyIssueLogAdapter issueLogAdapter;
    /**
     * Assigned in loadIssues and used by removeIssue. Rows, and so long presses, exist only after
     * loading, which keeps it set before any deletion.
     */
    private SafetyManager safetyManager;
    /**
     * Kept so onStop can dismiss a dialog that is still on screen.
     */
    private MaterialDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.safety_issue_log);
        setupIssueList();
        // setupIssueList must run first, because the load's success handler notifies
        // issueLogAdapter.
        loadIssues();
    }

    private void setupIssueList() {
        mRvIssueLog.setEmptyView(mTvNoIssueTip);
        mRvIssueLog.setLayoutManager(new LinearLayoutManager(this));
        issueLogAdapter = new SafetyIssueLogAdapter(issues);
        issueLogAdapter.setIssueLongClickListener(new SafetyIssueLogAdapter.OnIssueLongClickListener() {
            @Override
            public void onIssueLongClick(final int position, final SafetyIssue issue) {
                // The position is not used; removeIssue finds the row by the issue itself once the
                // delete completes.
                showRemoveConfirm(issue);
            }
        });
        mRvIssueLog.setAdapter(issueLogAdapter);
    }

    private void showRemoveConfirm(final SafetyIssue issue) {
        confirmDialog = new MaterialDialog.Builder(this)
                .content(R.string.confirm_remove_safety_issue)
                .positiveText(R.string.confirm)
                .negativeText(R.string.Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        removeIssue(issue);
                    }
                }).show();
    }

    private void removeIssue(final SafetyIssue issue) {
        // The store deletes by id. onComplete is the only handler overridden here, so the list
        // changes only after a successful delete.
        safetyManager.removeSafetyIssue(issue.getId())
                .compose(Transformers.async())
                .compose(bindToLifecycle())
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The row is looked up now, since earlier removals may have shifted it.
                        int current = issues.indexOf(issue);
                        // A negative index means the issue is already gone from the list, for
                        // example when a second confirmation for the same issue completes after
                        // the first.
                        if (current < 0) {
                            return;
                        }
                        issues.remove(current);
                        // Notifies with the index the row had before removal. Removing index 2 of
                        // 5 rows leaves 4 and animates only that row.
                        issueLogAdapter.notifyItemRemoved(current);
                    }
                });
    }

    private void loadIssues() {
        safetyManager = interactorProvider.get().getSafetyManager();
        safetyManager.queryAllIssue()
                .compose(Transformers.async())
                .compose(this.<List<SafetyIssue>>bindToLifecycle())
                .subscribe(new SimpleSingleObserver<List<SafetyIssue>>() {
                    @Override
                    public void onSuccess(List<SafetyIssue> safetyIssues) {
                        // Replaces the contents in place so the adapter's reference to this list
                        // stays valid.
                        issues.clear();
                        issues.addAll(safetyIssues);
                        issueLogAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from staying up once the activity stops.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_safety_issue_log;
    }

    @Override
    public String getTrackerPageName() {
        // No tracker page name is given for this screen.
        return null;
    }
}
