/*
 * Maps verification states to a display string and colour for status labels, and tells callers
 * whether a state still needs the user to act. format produces only UNVERIFIED, VERIFIED, VERIFING
 * and VERIFY_FAILED; INVALID and INVALID_PHOTO are set directly by the layout check code.
 * VERIFY_FAILED and the three invalid constants share the failed colour.
 */
package us.tallerio.zus.mine.ui.widget.verification;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import us.tallerio.zus.elm327.R;

public enum Verification {

    VERIFIED(R.string.verified, R.color.verified),
    UNVERIFIED(R.string.unverified, R.color.unverified),
    VERIFING(R.string.verifing, R.color.verifing),
    VERIFY_FAILED(R.string.verify_failed, R.color.verify_failed),
    INVALID(R.string.verify_invalid, R.color.verify_failed),
    INVALID_PHOTO(R.string.verify_invalid_photo, R.color.verify_failed),
    INVALID_PHOTO_APPOINTMENT(R.string.verify_required, R.color.verify_failed);

    @StringRes
    int textId;
    @ColorRes
    int colorId;


    Verification(@StringRes int textId, @ColorRes int color) {
        this.textId = textId;
        this.colorId = color;

    }

    /**
     * Any other input, including null, falls back to UNVERIFIED, e.g. "rejected" yields
     * UNVERIFIED. TextUtils.equals accepts null on either side, so no null check is needed.
     */
    public static Verification format(String state) {
        if (TextUtils.equals(state, "unverified")) {
            return UNVERIFIED;
        } else if (TextUtils.equals(state, "success")) {
            return VERIFIED;
        } else if (TextUtils.equals(state, "verifying")) {
            return VERIFING;
        }else if (TextUtils.equals(state, "failed")) {
            return VERIFY_FAILED;
        }

        return UNVERIFIED;
    }

    public static boolean isVerified(String state) {
        return TextUtils.equals(state, "success");
    }

    /**
     * True only for VERIFY_FAILED and UNVERIFIED; the three invalid constants and the two positive
     * states return false.
     */
    public boolean isNeedVerify() {
        return this == VERIFY_FAILED || this == UNVERIFIED;
    }
}
