/*
 * Base Observer that stores the upstream handle, tracks, logs and forwards each error to
 * handleError, and ignores completion by default; onNext is left to subclasses.
 */
package us.tallerio.zus.rx;

import android.support.annotation.CallSuper;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import us.tallerio.zus.api.common.exception.handle.BaseErrorHandler;

public abstract class SimpleObserver<T> extends BaseErrorHandler implements Observer<T> {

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
        Timber.e(e, "Error occurred in SimpleObserver!");
        handleError(e);
    }

    @Override
    public void onComplete() {

    }

    protected void disposeUpstream() {
        // Must not run before onSubscribe, since the field stays null until then.
        disposable.dispose();
    }
}
