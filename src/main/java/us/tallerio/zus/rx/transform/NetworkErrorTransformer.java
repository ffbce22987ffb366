/*
 * Attaches an error side effect to all five reactive types. When upstream fails with a
 * NetworkException, a localized prompt is shown through Parrot.chirp. doOnError only observes the
 * error: the same throwable still reaches the downstream onError, so callers must handle it as
 * usual. The instance holds no state, so one instance can wrap any number of streams. Instances
 * come from the deprecated Transformers.error().
 */
package us.tallerio.zus.rx.transform;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Publisher;

import us.tallerio.zus.api.common.exception.NetworkException;
import us.tallerio.zus.api.internal.LocalizedStrings;
import us.tallerio.zus.app.tool.Parrot;

final class NetworkErrorTransformer<T> implements CompletableTransformer,
        FlowableTransformer<T, T>, MaybeTransformer<T, T>, ObservableTransformer<T, T>,
        SingleTransformer<T, T> {

    /**
     * Only NetworkException and its subclasses show a prompt. Any other throwable passes through
     * here without effect.
     */
    private void showNetworkError(Throwable throwable) {
        if (throwable instanceof NetworkException) {
            // The prompt text is chosen by LocalizedStrings from the exception itself.
            Parrot.chirp(LocalizedStrings.getLocalizedNetworkPrompt((NetworkException) throwable));
        }
    }

    @Override
    public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
        // The consumer runs before downstream sees the error. If it throws, RxJava sends a
        // CompositeException holding both errors instead.
        return upstream.doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showNetworkError(throwable);
            }
        });
    }

    @Override
    public CompletableSource apply(@NonNull Completable upstream) {
        // A Completable has no items, so only its failure path is hooked.
        return upstream.doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showNetworkError(throwable);
            }
        });
    }

    @Override
    public Publisher<T> apply(@NonNull Flowable<T> upstream) {
        // Unlike the other overloads, the result is returned as a Publisher.
        return upstream.doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showNetworkError(throwable);
            }
        });
    }

    @Override
    public MaybeSource<T> apply(@NonNull Maybe<T> upstream) {
        // A Maybe that succeeds or completes empty never reaches the consumer.
        return upstream.doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showNetworkError(throwable);
            }
        });
    }

    @Override
    public SingleSource<T> apply(@NonNull Single<T> upstream) {
        // On a Single, only an onError reaches the consumer; onSuccess does not.
        return upstream.doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showNetworkError(throwable);
            }
        });
    }
}
