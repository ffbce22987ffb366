/*
 * Converts each emitted list element by element with one shared mapper, for all four reactive
 * types, and leaves the stream's own signals alone. Every overload uses a plain map whose function
 * runs a short inner Observable over the list, applies the mapper to each item in order, gathers
 * the results and blocks until the new list is ready. Because fromIterable is synchronous, the
 * block returns on the calling thread, and the outer stream's scheduler decides where the work
 * runs.
 */
package us.tallerio.zus.rx.transform;

import android.support.annotation.NonNull;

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
import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

public final class ListMapTransformer<T, R> implements
        FlowableTransformer<List<T>, List<R>>, MaybeTransformer<List<T>, List<R>>,
        ObservableTransformer<List<T>, List<R>>, SingleTransformer<List<T>, List<R>> {

    /**
     * Shared by all four overloads and applied to each element in turn.
     */
    private final Function<T, R> mapper;

    /**
     * Package-private, so instances come from Transformers.listConvertor.
     */
    ListMapTransformer(@NonNull Function<T, R> mapper) {
        this.mapper = mapper;
    }

    @Override
    public Publisher<List<R>> apply(Flowable<List<T>> upstream) {
        return upstream.map(new Function<List<T>, List<R>>() {
            @Override
            public List<R> apply(List<T> ts) throws Exception {
                // For [1, 2, 3] with x -> x * 2 this yields [2, 4, 6], and an empty list yields an
                // empty list. An exception from the mapper is rethrown by blockingGet, and the
                // outer map turns it into an onError.
                return Observable.fromIterable(ts).map(mapper).toList().blockingGet();
            }
        });
    }

    @Override
    public MaybeSource<List<R>> apply(Maybe<List<T>> upstream) {
        return upstream.map(new Function<List<T>, List<R>>() {
            @Override
            public List<R> apply(List<T> ts) throws Exception {
                // Same conversion as the Flowable case; a Maybe that completes empty never calls
                // it.
                return Observable.fromIterable(ts).map(mapper).toList().blockingGet();
            }
        });
    }

    @Override
    public ObservableSource<List<R>> apply(Observable<List<T>> upstream) {
        return upstream.map(new Function<List<T>, List<R>>() {
            @Override
            public List<R> apply(List<T> ts) throws Exception {
                // One new list is built for each upstream list, so emission count and order match
                // upstream.
                return Observable.fromIterable(ts).map(mapper).toList().blockingGet();
            }
        });
    }

    @Override
    public SingleSource<List<R>> apply(Single<List<T>> upstream) {
        return upstream.map(new Function<List<T>, List<R>>() {
            @Override
            public List<R> apply(List<T> ts) throws Exception {
                // Same conversion; a Single runs it at most once.
                return Observable.fromIterable(ts).map(mapper).toList().blockingGet();
            }
        });
    }
}
