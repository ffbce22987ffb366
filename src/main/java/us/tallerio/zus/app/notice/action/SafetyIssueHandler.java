/*
 * Opens the safety issue detail screen for the trouble code carried in a DTC notice.
 */
package us.tallerio.zus.app.notice.action;

import android.app.Activity;

import java.io.Serializable;

import us.tallerio.zus.app.notice.NoticeBundles;
import us.tallerio.zus.app.notice.data.NoticeData;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.dealership.dtc.data.DTCBO;
import us.tallerio.zus.safety.ui.SafetyIssueDetailActivity;

/**
 * Strategy to open SafetyIssueDetailActivity
 */

public class SafetyIssueHandler implements NoticeHandler {

    @Override
    public void handle(Activity activity, NoticeData data) {
        if (activity instanceof MainActivity) {
            // Unlike the push share and URL handlers, this reads the extra from the data argument.
            // A missing object ends the call, and the cast assumes the object is a DTCBO.
            Serializable code = NoticeBundles.getSerializableObject(data.getExtra());
            if (code == null) return;
            SafetyIssueDetailActivity.start(activity, ((DTCBO) code).getSafetyIssue());
        }
    }
}
