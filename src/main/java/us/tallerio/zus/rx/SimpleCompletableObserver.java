/*
 * Base Completable subscriber that keeps its upstream handle for disposeUpstream and sends each
 * error to tracking, the log and then handleError, in that order. Overrides of both callbacks must
 * call super.
 */
package us.tallerio.zus.rx;

import android.support.annotation.CallSuper;

import io.reactivex.CompletableObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import us.tallerio.zus.api.common.exception.handle.BaseErrorHandler;

public abstract class SimpleCompletableObserver extends BaseErrorHandler implements CompletableObserver {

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
        Timber.e(e, "Error occurred in SimpleCompletableObserver");
        handleError(e);
    }

    protected void disposeUpstream() {
        // Only valid after onSubscribe; before it the handle is null.
        disposable.dispose();
    }
}
