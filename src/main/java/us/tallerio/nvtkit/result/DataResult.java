/*
 * Holds a command reply as public status, message and value strings; status "0" means success, and
 * only then does getValue return value, otherwise an empty string.
 */
package us.tallerio.nvtkit.result;

public class DataResult {

    private static final String SUCCESS_CODE = "0";
    private static final String UNSUPPORTED_CODE = "-256";

    public static DataResult INSTANCE = new DataResult();

    public String status;

    public String message;

    public String value;

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(status);
    }

    /**
     * Status "-256" means the current camera doesn't support the cmd.
     */
    public boolean isUnSupport() {
        return UNSUPPORTED_CODE.equals(status);
    }

    public String getValue() {
        return SUCCESS_CODE.equals(status) ? value : "";
    }

}
