/*
 * Picks the location to save when a car parks. readyPark starts a one-second, high-accuracy
 * location stream and collects fixes; park then either finishes at once with a recent collected
 * fix, or waits for a usable new fix, falling back after 50 seconds to the most accurate collected
 * fix or a failure location. finishParking marks the cycle done, logs why, stops the stream and
 * hands the location to the callback once; stop cancels the stream and any pending step.
 */
package us.tallerio.zus.carfinder.domain;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.sdk.location.core.LocationPriority;
import us.tallerio.tracker.LogicEvent;
import us.tallerio.util.CommonUtil;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.rx.LocationObservables;
import us.tallerio.zus.rx.SimpleObserver;

public class ParkLocator {

    private static final long LOCATE_INTERVAL_MS = 1000;
    private static final int CLUSTER_DISTANCE_METERS = 100;
    private static final int RETRY_DELAY_SECONDS = 50;
    private static final LocationPriority LOCATE_PRIORITY = LocationPriority.HIGH_ACCURACY;

    public interface ParkCallback {
        void onPark(@NonNull Location location);
    }

    private final Handler handler;
    private final Set<Location> candidateLocations;

    private ParkCallback callback;
    private Disposable locateDisposable;
    private String flowId;

    /**
     * Set once a cycle finishes; later fixes and the pending fallback then do nothing until
     * readyPark or park resets it.
     */
    private volatile boolean parked = false;

    public ParkLocator() {
        candidateLocations = Collections.newSetFromMap(new ConcurrentHashMap<Location, Boolean>());
        // Main-looper handler, so the immediate finish and the delayed fallback both run on the
        // main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    private static Location selectRecentLocation(Set<Location> locations) {
        long currentTimeMillis = System.currentTimeMillis();
        long limit = currentTimeMillis - TimeUnit.SECONDS.toMillis(30);

        Location first = null;
        Location second = null;

        // Skips fixes that are not GOOD or ORDINARY or are over 3 minutes old. The first remaining
        // fix wins at once if it is under 30 s old; if it is older, the next fix under 30 s old
        // replaces it only when they lie more than 100 m apart, e.g. a 60 s old fix and a 10 s old
        // one 150 m away give the newer.
        for (Location location : locations) {
            if (!isUsableLocation(location)) {
                continue;
            }

            if (currentTimeMillis - location.getTime() > TimeUnit.MINUTES.toMillis(3)) {
                continue;
            }

            if (first == null) {
                if (location.getTime() < limit) {
                    first = location;
                    continue;
                }
                first = location;
                break;
            }

            if (location.getTime() < limit) {
                continue;
            }

            second = location;
            break;
        }

        if (first == null) {
            return null;
        }

        if (second == null) {
            return first;
        }

        return first.distanceTo(second) > CLUSTER_DISTANCE_METERS ? second : first;
    }

    @NonNull
    private static Location bestAccuracyLocation(Set<Location> locations) {
        if (locations == null || locations.isEmpty()) {
            return failureLocation();
        }

        // Smallest accuracy wins, including BAD fixes, so 30 m beats 80 m. An empty set gives the
        // failure location, so the result is never null.
        return Collections.min(locations, new Comparator<Location>() {
            @Override
            public int compare(Location lhs, Location rhs) {
                if (lhs == null || rhs == null) {
                    return 0;
                }
                return lhs.getAccuracy() > rhs.getAccuracy() ? 1 : -1;
            }
        });
    }

    @NonNull
    private static Location failureLocation() {
        Location location = new Location("failure");
        location.setLongitude(0);
        location.setLatitude(0);
        // Accuracy 9999 makes LocationAccuracy grade this fix FAILURE.
        location.setAccuracy(LocationAccuracy.ACCURACY_FAILURE);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static boolean isUsableLocation(Location location) {
        LocationAccuracy accuracy = LocationAccuracy.from(location);
        // Only GOOD or ORDINARY fixes, accuracy 0 to 65 m, count as usable.
        return accuracy == LocationAccuracy.GOOD || accuracy == LocationAccuracy.ORDINARY;
    }

    public void onLocationResult(final Location location) {
        if (parked) {
            return;
        }

        if (location == null) {
            return;
        }

        Timber.i("park locate,lon=" + location.getLongitude()
                + ",lat=" + location.getLatitude()
                + ",acc=" + location.getAccuracy()
                + ",speed=" + location.getSpeed());

        // Before park registers a callback, every fix, whatever its accuracy, is kept as a
        // candidate.
        if (callback == null) {
            candidateLocations.add(location);
            return;
        }

        if (isUsableLocation(location)) {
            // 同主线程
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finishParking(location, "right_away_locating_finish");
                }
            });
            return;
        }

        // Unusable fixes are still kept for the fallback in park.
        candidateLocations.add(location);
    }

    public void readyPark(String flowId) {
        parked = false;
        trackEvent("may_stop", TrackingEvents.parkingStartLocation.buildLogicEvent());
        this.flowId = flowId;
        // Starts a fresh cycle: drops old candidates, any pending finish or fallback task and the
        // old stream before subscribing again.
        candidateLocations.clear();
        handler.removeCallbacksAndMessages(null);
        LocationObservables.dispose(locateDisposable);
        startLocating();
    }

    private void startLocating() {
        // Stores the disposable in onSubscribe so isLocating, finishParking and stop can end the
        // stream; each fix goes through onLocationResult.
        LocationObservables.locate(LOCATE_INTERVAL_MS, LOCATE_PRIORITY, -1)
                .subscribe(new SimpleObserver<Location>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        super.onSubscribe(d);
                        locateDisposable = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Location location) {
                        onLocationResult(location);
                    }
                });
    }

    /**
     * 优先使用已收集的定位，没有可用的时等待一段时间后取精度最好的定位
     */
    public void park(@NonNull ParkCallback cb) {
        parked = false;
        callback = cb;

        handler.removeCallbacksAndMessages(null);

        // The stream is restarted when finishParking or stop already disposed it.
        if (!isLocating()) {
            startLocating();
        }

        // A recent collected fix finishes parking synchronously on the caller's thread.
        Location recentLocation = selectRecentLocation(candidateLocations);

        if (recentLocation != null) {
            finishParking(recentLocation, "normal_locating_finish");
            return;
        }

        // Otherwise waits 50 s; if a usable fix finished the cycle meanwhile the task does
        // nothing, else it reports the most accurate candidate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (parked) {
                    return;
                }
                Location goodLocation = bestAccuracyLocation(candidateLocations);
                finishParking(goodLocation, "retry_locating_finish");
            }
        }, TimeUnit.SECONDS.toMillis(RETRY_DELAY_SECONDS));
    }

    private void finishParking(Location goodLocation, String reason) {
        parked = true;
        trackEvent(reason, TrackingEvents.parkingStopLocation.buildLogicEvent());
        LocationObservables.dispose(locateDisposable);
        if (callback != null) {
            callback.onPark(goodLocation);
            // Nulling the callback limits each park call to one report.
            callback = null;
        }
        // Cleared so the next cycle does not reuse these fixes.
        candidateLocations.clear();
    }

    private boolean isLocating() {
        return LocationObservables.isNotDisposed(locateDisposable);
    }

    private boolean isGpsEnabled() {
        return CommonUtil.isGPSEnable(ZusApplication.getInstance());
    }

    private void trackEvent(String reason, LogicEvent event) {
        boolean gpsEnabled = isGpsEnabled();
        boolean granted = ActivityCompat.checkSelfPermission(
                ZusApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Reports whether the location stream is still active at logging time.
        boolean callbackRegistered = isLocating();
        event.putValue("GPSEnabled", gpsEnabled)
                .putValue("GPSGranted", granted)
                .putFlowId(flowId)
                .putValue("callbackRegistered", callbackRegistered)
                .putValue("reason", reason)
                .log();
    }

    public void stop() {
        // Leaves the callback and candidates in place; only the stream and pending tasks end.
        LocationObservables.dispose(locateDisposable);
        handler.removeCallbacksAndMessages(null);
    }
}
