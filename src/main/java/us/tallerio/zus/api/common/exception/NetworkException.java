package us.tallerio.zus.api.common.exception;

/**
 * The request could not reach the server: no connection, or the phone is joined to a device's own
 * Wi-Fi. getStrIdentifier names the string resource of the prompt shown for it.
 */
public class NetworkException extends Exception {

    private static final String NO_NETWORK = "no_network_connected";

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getStrIdentifier() {
        return NO_NETWORK;
    }
}
