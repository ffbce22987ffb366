package us.tallerio.zus.api.common.exception.handle;

/**
 * The API error codes the app reacts to. The server sends the code in the "code" field of its
 * answer; DEVICE_HAS_BOUND_LOCAL is raised by the app itself.
 */
public enum ErrorCode {
    EMAIL_NOT_EXIST(1003),
    FACEBOOK_LOGIN_NEED_EMAIL(1005),
    EMAIL_UNVERIFIED(1006),
    USER_NOT_VERIFIED(1007),

    NOT_OWNER(2001),
    LAST_VEHICLE(2002),
    REMOVE_VEHICLE(2003),

    DUPLICATE_MAC(3001),
    DEVICE_HAS_BOUND(3002),
    USER_IS_NOT_OWNER(3003),
    DEVICE_BOUND_BY_OWNER(3004),
    DEVICE_OUT_OF_SUM(3005),
    DEVICE_HAS_BOUND_LOCAL(3006),

    SUBSCRIBE_ON_PLAY_STORE(4001),

    NO_TOKEN_COULD_CLAIM(5001),
    WALLET_ADDRESS_ALREADY_BOUND(5002);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant with this code, or null for a code the app has no case for.
     */
    public static ErrorCode of(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return null;
    }
}
