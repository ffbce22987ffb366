/*
 * Timeline card built from a stored safety issue record: it takes the record's time and wraps the
 * record in a SafetyIssue. Issue types -12 and -13 give the tl_issue_voltage_high or
 * tl_issue_voltage_low string plus the voltage text as the description. Every other type gives
 * empty strings. Its content never compares equal, so areContentsTheSame always reports it as
 * changed.
 */
package us.tallerio.zus.timeline.data.card;

import android.annotation.SuppressLint;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.safety.data.entity.SafetyIssueDO;
import us.tallerio.zus.safety.data.model.SafetyIssue;
import us.tallerio.zus.util.ResourceUtils;

public class SafetyIssueCard extends BaseTimelineCard {

    private SafetyIssue issue;

    public SafetyIssueCard(SafetyIssueDO sido) {
        setCardTime(sido.realmGet$time());
        issue = new SafetyIssue(sido);
    }

    public SafetyIssue getIssue() {
        return issue;
    }

    public int getIssueType() {
        return issue.getType();
    }

    @SuppressLint("SwitchIntDef")
    public String getError() {
        switch (getIssueType()) {
            case -12:
                return ResourceUtils.getString(R.string.tl_issue_voltage_high);

            case -13:
                return ResourceUtils.getString(R.string.tl_issue_voltage_low);
        }
        return "";
    }

    @SuppressLint("SwitchIntDef")
    public String getDesc() {
        switch (getIssueType()) {
            case -12:
                return issue.getVoltageStr();

            case -13:
                return issue.getVoltageStr();
        }
        return "";
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        return false;
    }

    @Override
    public int getItemType() {
        return TYPE_SAFETY;
    }
}
