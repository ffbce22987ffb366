/*
 * Logs each Location that passes through an Observable with Timber at verbose level and leaves the
 * stream unchanged. The constructor turns the optional tag into a ready-made prefix once. The
 * Observable overload then adds a doOnNext side effect that prints latitude, longitude and
 * accuracy for each item.
 */
package us.tallerio.zus.rx.transform;

import android.location.Location;
import android.text.TextUtils;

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
import io.reactivex.functions.Consumer;

import org.reactivestreams.Publisher;

import timber.log.Timber;

public class LocationLogger implements
        CompletableTransformer, FlowableTransformer<Location, Location>,
        MaybeTransformer<Location, Location>, ObservableTransformer<Location, Location>,
        SingleTransformer<Location, Location> {

    /**
     * Holds either "" or "[tag] ", ready to be joined onto each message.
     */
    private String prefix;

    LocationLogger(String prefix) {
        // "gps" becomes "[gps] ". A null or empty tag becomes "", so those lines carry no
        // brackets.
        this.prefix = TextUtils.isEmpty(prefix) ? "" : "[" + prefix + "] ";
    }

    @Override
    public ObservableSource<Location> apply(Observable<Location> upstream) {
        return upstream.doOnNext(new Consumer<Location>() {
            @Override
            public void accept(Location location) throws Exception {
                // Returns before any getter is called on the location.
                if (location == null) return;
                // Timber formats with String.format, so each %f prints six decimals, for example
                // 52.520008, 13.404954  12.000000.
                Timber.v(prefix + "Location update => %f, %f  %f", location.getLatitude(), location.getLongitude(), location.getAccuracy());
            }
        });
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return null;
    }

    @Override
    public MaybeSource<Location> apply(Maybe<Location> upstream) {
        return null;
    }

    @Override
    public SingleSource<Location> apply(Single<Location> upstream) {
        return null;
    }

    @Override
    public Publisher<Location> apply(Flowable<Location> upstream) {
        return null;
    }
}
