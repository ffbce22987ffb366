package us.tallerio.zus.api.internal;

import us.tallerio.zus.api.common.exception.NetworkException;

/**
 * Tells whether requests can go out now; a non-null answer is the reason they cannot.
 */
public interface NetworkChecker {
    NetworkException check();
}
