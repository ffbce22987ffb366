/*
 * Kinds of camera problem, each mapped to a string resource, with optional text formatted around a
 * name.
 */
package us.tallerio.zus.dcam.ui.entity;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.elm327.R;

public enum DCIssue {
    NO_ISSUE(R.string.no_issue),
    NO_SDCARD(R.string.dcam_issue_no_sdcard),
    NEED_FORMATTED(R.string.dcam_issue_need_formatted),
    TF_NOT_SUPPORT(R.string.dcam_issue_tf_not_supported),
    DC_UNCONNECTED(R.string.dcam_issue_wifi_disconnected);

    private String special;
    @StringRes
    private int res;

    DCIssue(@StringRes int res) {
        this.res = res;
    }

    /**
     * Formats the resource with the name and stores it on the shared enum constant. The text then
     * sticks for every later getStr caller until it is set again. Returns this for chaining.
     */
    public DCIssue setSpecial(String name) {
        special = ResourceUtils.getString(res, name);
        return this;
    }

    /**
     * Falls back to the plain resource text when no special text is stored or it is empty.
     */
    public String getStr() {
        return !TextUtils.isEmpty(special) ? special : ResourceUtils.getString(res);
    }
}
