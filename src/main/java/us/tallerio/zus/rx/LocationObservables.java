/*
 * Static helpers that wrap platform location and sensor callbacks, timers and comparisons as
 * Observables, plus disposal that tolerates null. The location and azimuth streams share one
 * pattern: scan holds the last accepted value until a new reading differs enough, and
 * distinctUntilChanged then drops the repeated value, so only real changes are emitted.
 */
package us.tallerio.zus.rx;

import android.annotation.SuppressLint;
import android.location.Location;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.sdk.location.core.LocationPriority;
import us.tallerio.sdk.location.core.LocationRequestBuilder;
import us.tallerio.zus.app.MapLocationFactory;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.carfinder.domain.ZusSensorService;

public class LocationObservables {

    @SuppressLint("MissingPermission")
    public static Observable<Location> locate(final long intervalMillis,
                                              final LocationPriority priority,
                                              final float minDistance) {
        Timber.d("locate watch...");
        return MapLocationFactory.createLocationProvider(ZusApplication.getInstance())
                .updates(LocationRequestBuilder.create()
                        .setInterval(intervalMillis)
                        .setPriority(priority))
                .doOnNext(location -> logLocation(location))
                .scan(new BiFunction<Location, Location, Location>() {
                    @Override
                    public Location apply(@NonNull Location previous, @NonNull Location current)
                            throws Exception {
                        // distanceTo is in meters. The first location passes through scan
                        // unchanged, and later ones replace it only after moving at least
                        // minDistance; with 10, a 4-meter drift keeps the old fix.
                        return current.distanceTo(previous) < minDistance ? previous : current;
                    }
                })
                .distinctUntilChanged();
    }

    private static void logLocation(Location location) throws Exception {
        Timber.d("location update " + location.getLatitude() + "-" + location.getLongitude());
    }

    public static Observable<Location> locate() {
        // A minDistance of -1 lets every update through, since no distance is below -1.
        return locate(1000, LocationPriority.HIGH_ACCURACY, -1.0F);
    }

    public static Observable<Location> locate(final float minDistance) {
        return locate(1000, LocationPriority.HIGH_ACCURACY, minDistance);
    }

    public static Observable<Float> azimuthSensor(@NonNull final ZusSensorService sensorService) {
        // The listener is registered for each subscriber and unregistered through the cancellable
        // when that subscription is disposed.
        return Observable.create(new ObservableOnSubscribe<Float>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Float> emitter) throws Exception {
                final ZusSensorService.AzimuthListener listener = new ZusSensorService.AzimuthListener() {
                    @Override
                    public void onAzimuthChanged(float azimuth) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(azimuth);
                        }
                    }
                };
                sensorService.register(listener);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        sensorService.unRegister(listener);
                    }
                });
            }
        }).scan(new BiFunction<Float, Float, Float>() {
            @Override
            public Float apply(@NonNull Float previous, @NonNull Float current) throws Exception {
                // A change of less than 5 from the last emitted reading is dropped.
                return Math.abs(previous - current) < 5 ? previous : current;
            }
        }).distinctUntilChanged();
    }

    public static void dispose(@Nullable Disposable disposable) {
        if (isNotDisposed(disposable)) {
            disposable.dispose();
        }
    }

    /**
     * True only for a handle that is non-null and not yet disposed; dispose() relies on it to
     * ignore null or already disposed handles.
     */
    public static boolean isNotDisposed(@Nullable final Disposable disposable) {
        return disposable != null && !disposable.isDisposed();
    }

    /**
     * Negative input is clamped to 0, which makes take(0) complete at once with no items.
     */
    public static Observable<Integer> countdown(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        final int start = seconds;
        // interval emits 0, 1, 2 on the main thread, starting immediately, and each tick is mapped
        // to start minus the tick. With 3 the values are 3, 2, 1, then take ends the stream, so 0
        // is never emitted.
        return Observable
                .interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long num) throws Exception {
                        return start - num.intValue();
                    }
                })
                .take(seconds);
    }

    public static <T extends Comparable<T>> Observable<T> bigger(Observable<T> source) {
        return extreme(source, 1);
    }

    public static <T extends Comparable<T>> Observable<T> smaller(Observable<T> source) {
        return extreme(source, -1);
    }

    /**
     * Direction 1 keeps a running maximum and -1 a running minimum, and on a tie the newer item
     * wins. For 3, 5, 4, bigger scans to 3, 5, 5 and emits 3, 5.
     */
    private static <T extends Comparable<T>> Observable<T> extreme(Observable<T> source, final int direction) {
        return source.scan(new BiFunction<T, T, T>() {
            @Override
            public T apply(@NonNull T numA, @NonNull T numB) throws Exception {
                int diff = direction * numA.compareTo(numB);
                return diff <= 0 ? numB : numA;
            }
        }).distinctUntilChanged();
    }
}
