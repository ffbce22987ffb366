package us.tallerio.zus.api.common.exception;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * An error the server answered with: a non-zero code, its message and, for some codes, extra data
 * (e.g. the bind request of a device already bound elsewhere).
 */
public class ApiException extends Exception {

    private static final Gson GSON = new Gson();

    private final int code;
    private final JsonElement extraData;

    public ApiException(int code) {
        this(code, "error " + code, null);
    }

    public ApiException(int code, String message, JsonElement extraData) {
        super(message);
        this.code = code;
        this.extraData = extraData;
    }

    public int getCode() {
        return code;
    }

    /**
     * The extra data parsed into clazz; null when the server sent none.
     */
    public <T> T getExtraData(Class<T> clazz) {
        if (extraData == null || extraData.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(extraData, clazz);
    }
}
