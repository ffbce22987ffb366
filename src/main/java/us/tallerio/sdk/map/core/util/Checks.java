package us.tallerio.sdk.map.core.util;

/**
 * Argument checks for the map models.
 */
public final class Checks {

    private Checks() {
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
