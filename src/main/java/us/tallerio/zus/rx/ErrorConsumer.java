/*
 * Error callback for reactive subscriptions that hands every throwable to the inherited
 * handleError; overrides must call super to keep that.
 */
package us.tallerio.zus.rx;

import android.support.annotation.CallSuper;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import us.tallerio.zus.api.common.exception.handle.BaseErrorHandler;

public abstract class ErrorConsumer extends BaseErrorHandler implements Consumer<Throwable> {

    @Override
    @CallSuper
    public void accept(@NonNull Throwable t) throws Exception {
        handleError(t);
    }
}
