/*
 * Holds a reply's status and message as public strings, with helpers that compare status to "0"
 * for success and "-256" for unsupported.
 */
package us.tallerio.nvtkit.result;

import android.text.TextUtils;

public class StatusResult {

    private static final String SUCCESS_CODE = "0";
    private static final String UNSUPPORTED_CODE = "-256";

    public static StatusResult INSTANCE = new StatusResult();

    public String message;
    public String status;

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(status);
    }

    /**
     * Status "-256" means the current camera doesn't support the cmd.
     */
    public boolean isUnSupport() {
        return UNSUPPORTED_CODE.equals(status);
    }

    /**
     * Empty or "0" gives 0, numeric text such as "-256" gives its value, and non-numeric text
     * falls back to -1.
     */
    public int getStatusInt() {
        if (TextUtils.isEmpty(status) || status.equals("0")) {
            return 0;
        }
        int code = -1;
        try {
            code = Integer.parseInt(status);
        } catch (NumberFormatException ignored) {
        }
        return code;
    }

}
