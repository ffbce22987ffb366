/*
 * Brackets each subscription with two callbacks: onSubscribe runs when a subscriber subscribes,
 * and onFinally runs once when the stream completes, succeeds, fails or is disposed. By default
 * the pair shows and hides LoadingOverlay, so the overlay spans the whole request. Each
 * subscription fires its own pair. Two concurrent subscriptions therefore call show twice and hide
 * twice. All four overloads build the same chain: doOnSubscribe first, then doFinally downstream
 * of it. Flowable is not covered.
 */
package us.tallerio.zus.rx.transform;

import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import us.tallerio.zus.app.tool.LoadingOverlay;

public final class WaitingTransformer<T> implements CompletableTransformer, MaybeTransformer<T, T>, ObservableTransformer<T, T>, SingleTransformer<T, T> {

    /**
     * Set once by the constructor and used by every overload and every subscription.
     */
    private Action onSubscribe;
    private Action onFinally;

    /**
     * Delegates to the two-argument constructor with the overlay actions.
     */
    WaitingTransformer() {
        this(
                new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingOverlay.show();
                    }
                },
                new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingOverlay.hide();
                    }
                }
        );
    }

    /**
     * Both actions must be non-null, since every subscription calls them without checking.
     */
    WaitingTransformer(@NonNull Action onSubscribe, @NonNull Action onFinally) {
        this.onSubscribe = onSubscribe;
        this.onFinally = onFinally;
    }

    @Override
    public ObservableSource<T> apply(@io.reactivex.annotations.NonNull Observable<T> upstream) {
        // Runs on the subscribing thread before upstream emits. If onSubscribe throws, upstream is
        // disposed and the error flows into doFinally, so onFinally still runs once.
        return upstream.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                onSubscribe.run();
            }
        })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally fires exactly once per subscription, whichever comes first:
                        // terminal signal or dispose. For example, subscribe shows the overlay; if
                        // the screen disposes mid-request, the overlay hides then and not again
                        // when the request would have ended.
                        onFinally.run();
                    }
                });
    }

    @Override
    public CompletableSource apply(@io.reactivex.annotations.NonNull Completable upstream) {
        return upstream.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                // Same pairing as the Observable case; a Completable ends with onComplete or
                // onError.
                onSubscribe.run();
            }
        })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        onFinally.run();
                    }
                });
    }

    @Override
    public MaybeSource<T> apply(@io.reactivex.annotations.NonNull Maybe<T> upstream) {
        return upstream.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                // A Maybe that completes without a value still triggers onFinally, so the overlay
                // hides.
                onSubscribe.run();
            }
        })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        onFinally.run();
                    }
                });
    }

    @Override
    public SingleSource<T> apply(@io.reactivex.annotations.NonNull Single<T> upstream) {
        return upstream.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                // A Single ends with onSuccess or onError, and either one leads to onFinally.
                onSubscribe.run();
            }
        })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        onFinally.run();
                    }
                });
    }
}
