/*
 * Collects the issues and check items from one scan, along with a scan timestamp. Issues are
 * stored in insertion order and handed out as sorted copies, so callers see errors first without
 * the stored list being reordered. Check items are reset through init each time their list is
 * fetched.
 */
package us.tallerio.zus.safety.data.model;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public class SafetyScanResult {

    private List<SafetyIssue> mIssueList;
    private List<SafetyCheckItem> mCheckItemList;

    private long mScanTime;

    public SafetyScanResult() {
        mIssueList = new ArrayList<>();
        mCheckItemList = new ArrayList<>();
        mScanTime = System.currentTimeMillis();
    }

    public void addCheckItem(SafetyCheckItem checkItem) {
        mCheckItemList.add(checkItem);
    }

    public void addCheckItem(List<SafetyCheckItem> items) {
        mCheckItemList.addAll(items);
    }

    public void addSafetyIssue(SafetyIssue issue) {
        // SafetyIssue declares no equals, so this skips only the very same instance; two issues
        // built separately with equal fields are both added.
        if (mIssueList.contains(issue)) return;

        mIssueList.add(issue);
    }

    public List<SafetyIssue> getIssueList() {
        // A sorted copy, so the one list is never reordered while the save step reads it on a
        // background thread and the screen on the main thread.
        List<SafetyIssue> issues = new ArrayList<>(mIssueList);
        Collections.sort(issues);
        return issues;
    }

    public List<SafetyCheckItem> getCheckItemList() {
        // reinitialize each check item
        for (SafetyCheckItem item : mCheckItemList) {
            item.init();
        }
        // The live list is returned, not a copy, so callers' changes affect this result.
        return mCheckItemList;
    }

    public boolean hasError() {
        // Each call builds and sorts a fresh copy, although order does not matter for this check.
        for (SafetyIssue safetyIssue : getIssueList()) {
            if (safetyIssue.isErrorType()) {
                return true;
            }
        }

        return false;
    }

    public int getErrorIssueCount() {
        int count = 0;
        for (SafetyIssue safetyIssue : getIssueList()) {
            if (safetyIssue.isErrorType()) {
                count += 1;
            }
        }
        return count;
    }

    public int getCheckItemCount() {
        int count = 0;
        for (SafetyCheckItem checkItem : mCheckItemList) {
            // Sums each item's own count without calling init first, unlike getCheckItemList.
            count += checkItem.getCheckItemSum();
        }
        return count;
    }

    public void updateScanTime() {
        mScanTime = System.currentTimeMillis();
    }

    public long getLastScanTime() {
        return mScanTime;
    }

    public void deleteIssue(int issueType) {
        // Removes only the first issue of that type in insertion order. Returning right after
        // remove keeps the for-each from advancing its iterator over the changed list.
        for (SafetyIssue issue : mIssueList) {
            if (issue.getType() == issueType) {
                mIssueList.remove(issue);
                return;
            }
        }
    }

}
