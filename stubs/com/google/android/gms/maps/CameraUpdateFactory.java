// Stand-in for Google Maps (com.google.android.gms.maps, play-services-maps), which no registry here serves.
// Makes camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(latLng, GoogleMap.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit in the map, less padding
     * pixels on each side.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                double world = Projection.worldSize(0f, density);
                double west = Projection.mercatorX(bounds.southwest.longitude, world);
                double east = Projection.mercatorX(bounds.northeast.longitude, world);
                if (east < west) {
                    east += world;
                }
                double north = Projection.mercatorY(bounds.northeast.latitude, world);
                double south = Projection.mercatorY(bounds.southwest.latitude, world);
                double spanX = Math.max(east - west, 1e-9);
                double spanY = Math.max(south - north, 1e-9);
                double availableX = Math.max(1, width - 2 * padding);
                double availableY = Math.max(1, height - 2 * padding);
                float zoom = (float) Math.min(Math.log(availableX / spanX), Math.log(availableY / spanY)) / (float) Math.log(2);
                LatLng center = Projection.fromMercator((west + east) / 2, (north + south) / 2, world);
                return new CameraPosition(center, GoogleMap.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }
}
