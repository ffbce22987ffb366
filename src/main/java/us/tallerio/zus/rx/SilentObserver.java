/*
 * Subscriber for any RxJava stream type that ignores values and completion but tracks and logs
 * errors. Only onSubscribe can be overridden; the other callbacks are final, so subclasses cannot
 * change this behavior.
 */
package us.tallerio.zus.rx;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class SilentObserver<T> implements CompletableObserver, MaybeObserver<T>, Observer<T>, SingleObserver<T> {

    @Override public void onSubscribe(@NonNull Disposable d) { /* do nothing */ }

    @Override public final void onSuccess(@NonNull T t) { /* do nothing*/ }

    @Override public final void onComplete() { /* do nothing */ }

    @Override public final void onNext(@NonNull T t) { /* do nothing */ }

    @Override
    public final void onError(@NonNull Throwable t) {
        RxErrorTracker.track(t);
        Timber.e(t, "Error occurred in SilentObserver!");
    }
}
