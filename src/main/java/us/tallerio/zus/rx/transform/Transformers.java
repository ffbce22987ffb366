/*
 * Static factories for the transformers in this package, whose constructors are package-private.
 * Each call creates a new instance, except error(BaseErrorHandler), which returns its argument.
 */
package us.tallerio.zus.rx.transform;

import android.support.annotation.NonNull;

import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import us.tallerio.zus.api.common.exception.handle.BaseErrorHandler;

public final class Transformers {

    /**
     * With no arguments, the callbacks show and hide LoadingOverlay.
     */
    public static <T> WaitingTransformer<T> waiting() {
        return new WaitingTransformer<>();
    }

    public static <T> WaitingTransformer<T> waiting(@NonNull Action onSubscribe, @NonNull Action onFinally) {
        return new WaitingTransformer<>(onSubscribe, onFinally);
    }

    public static <T> AsyncTransformer<T> async() {
        return new AsyncTransformer<>();
    }

    @Deprecated
    public static <T> NetworkErrorTransformer<T> error() {
        return new NetworkErrorTransformer<>();
    }

    /**
     * An empty prefix gives log lines with no tag.
     */
    public static LocationLogger locationLogger() {
        return locationLogger("");
    }

    public static LocationLogger locationLogger(String prefix) {
        return new LocationLogger(prefix);
    }

    public static <T, R> ListMapTransformer<T, R> listConvertor(@NonNull Function<T, R> mapper) {
        return new ListMapTransformer<>(mapper);
    }

    /**
     * Returns the given handler unchanged, so it can be written in the same style as the other
     * factories.
     */
    public static BaseErrorHandler error(BaseErrorHandler errorHandler) {
        return errorHandler;
    }
}
