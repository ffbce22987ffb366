package us.tallerio.zus.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import io.reactivex.Observable;

import us.tallerio.sdk.location.core.LocationPriority;
import us.tallerio.sdk.location.core.LocationRequestBuilder;
import us.tallerio.sdk.map.core.MapApi;
import us.tallerio.sdk.map.core.model.MapOptions;
import us.tallerio.sdk.map.gms.GoogleMapFactory;

/**
 * The map and location implementations the app uses: Google maps, and the platform location
 * service for position updates.
 */
public final class MapLocationFactory {

    private MapLocationFactory() {
    }

    public static MapApi createMapInterface(MapOptions options) {
        return new GoogleMapFactory().create(options);
    }

    public static LocationProvider createLocationProvider(Context context) {
        return new LocationProvider(context);
    }

    /**
     * Position updates from the platform location service: GPS for high accuracy, the network
     * provider otherwise.
     */
    public static class LocationProvider {

        private final LocationManager locationManager;

        LocationProvider(Context context) {
            locationManager = (LocationManager) context.getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
        }

        /**
         * Emits each update until disposed; the caller holds the location permission.
         */
        @SuppressLint("MissingPermission")
        public Observable<Location> updates(LocationRequestBuilder request) {
            final String provider = request.getPriority() == LocationPriority.HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            return Observable.create(emitter -> {
                LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        emitter.onNext(location);
                    }

                    @Override
                    public void onStatusChanged(String name, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String name) {
                    }

                    @Override
                    public void onProviderDisabled(String name) {
                    }
                };
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0f,
                        listener, Looper.getMainLooper());
                emitter.setCancellable(() -> locationManager.removeUpdates(listener));
            });
        }
    }
}
