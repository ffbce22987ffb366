/*
 * Base Single subscriber that works like SimpleObserver: it stores the upstream handle and routes
 * errors through tracking, logging and handleError; onSuccess is left to subclasses.
 */
package us.tallerio.zus.rx;

import android.support.annotation.CallSuper;

import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import us.tallerio.zus.api.common.exception.handle.BaseErrorHandler;

public abstract class SimpleSingleObserver<T> extends BaseErrorHandler implements SingleObserver<T> {

    private Disposable disposable;

    @Override
    @CallSuper
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
    }

    @Override
    @CallSuper
    public void onError(@NonNull Throwable e) {
        RxErrorTracker.track(e);
        Timber.e(e, "Error occurred in SimpleSingleObserver!");
        handleError(e);
    }

    protected void disposeUpstream() {
        // Requires onSubscribe to have run first, because the handle is null before that.
        disposable.dispose();
    }
}
