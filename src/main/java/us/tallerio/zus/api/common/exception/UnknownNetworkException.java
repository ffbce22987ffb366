package us.tallerio.zus.api.common.exception;

/**
 * The connection looked up but the exchange failed: the server was unreachable, timed out or
 * answered something that is not an API response.
 */
public class UnknownNetworkException extends NetworkException {

    private static final String UNKNOWN_NETWORK_ERROR = "unknown_network_error";

    public UnknownNetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public String getStrIdentifier() {
        return UNKNOWN_NETWORK_ERROR;
    }
}
