package us.tallerio.zus.api.common.exception.handle;

import timber.log.Timber;

import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.NetworkException;
import us.tallerio.zus.api.internal.LocalizedStrings;

/**
 * Sorts an error: network failures go to onNetworkError, API errors to the cases registered in
 * configureHandler, and whatever is left to onError2.
 */
public abstract class BaseErrorHandler {

    public void handleError(Throwable e) {
        if (e instanceof NetworkException) {
            if (onNetworkError((NetworkException) e)) {
                return;
            }
        } else if (e instanceof ApiException) {
            ApiExceptionHandler handler = new ApiExceptionHandler();
            configureHandler(handler);
            if (handler.handle((ApiException) e)) {
                return;
            }
        }
        onError2(e);
    }

    /**
     * Shows the network prompt. Returns true when the error needs nothing more.
     */
    protected boolean onNetworkError(NetworkException e) {
        LocalizedStrings.prompt(LocalizedStrings.getLocalizedNetworkPrompt(e));
        return true;
    }

    /**
     * Registers the cases of the API error codes this caller handles itself.
     */
    protected void configureHandler(ApiExceptionHandler handler) {
    }

    /**
     * An API error without a case shows the server's message; other errors are logged.
     */
    protected void onError2(Throwable e) {
        if (e instanceof ApiException) {
            LocalizedStrings.prompt(e.getMessage());
        } else {
            Timber.w(e, "unhandled error");
        }
    }
}
