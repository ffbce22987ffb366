/*
 * Translates between the SDK's model types and Google Maps types, using stateless static
 * Transformer2 instances behind static helper methods. Coordinates change system at each crossing.
 * Points sent to Google are converted with toGCJ, and points read back are tagged as GCJ and
 * turned into WGS with toWGS, so SDK callers work in WGS while the Google map receives GCJ. The
 * marker, circle and bounds conversions build on the point conversions, so their positions are
 * translated the same way.
 */
package us.tallerio.sdk.map.gms;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import us.tallerio.sdk.map.core.Transformer2;
import us.tallerio.sdk.map.core.model.CircleOptions2;
import us.tallerio.sdk.map.core.model.LatLng2;
import us.tallerio.sdk.map.core.model.LatLngBounds2;
import us.tallerio.sdk.map.core.model.MapType;
import us.tallerio.sdk.map.core.model.MarkerOptions2;
import us.tallerio.sdk.map.core.util.CoordinateSystem;

class MapConverter {
    private static final Transformer2<MapType, Integer> mapTypeConverter = new Transformer2<MapType, Integer>() {
        @Override
        public Integer transform(@NonNull MapType type) {
            // Only SATELLITE maps to a non-default value; every other MapType value becomes
            // MAP_TYPE_NORMAL.
            int mapTypeValue = GoogleMap.MAP_TYPE_NORMAL;
            switch (type) {
                case SATELLITE:
                    mapTypeValue = GoogleMap.MAP_TYPE_SATELLITE;
                    break;
            }
            return mapTypeValue;
        }
    };
    private static final Transformer2<LatLng2, LatLng> geoPointToLatLngConverter = new Transformer2<LatLng2, LatLng>() {
        @Override
        public LatLng transform(@NonNull LatLng2 geoPoint) {
            // The point is converted with toGCJ before its latitude and longitude are copied into
            // the Google LatLng.
            LatLng2 gcjPoint = geoPoint.toGCJ();
            return new LatLng(gcjPoint.latitude, gcjPoint.longitude);
        }
    };
    private static final Transformer2<LatLng, LatLng2> latLngToGeoPointConverter = new Transformer2<LatLng, LatLng2>() {
        @Override
        public LatLng2 transform(@NonNull LatLng latLng) {
            // Google coordinates are tagged as GCJ and then converted with toWGS, which runs in
            // the opposite direction from the converter above, so points read from the map reach
            // callers in WGS form.
            return new LatLng2(latLng.latitude, latLng.longitude, CoordinateSystem.GCJ).toWGS();
        }
    };
    private static final Transformer2<MarkerOptions2, MarkerOptions> markerOptionsConverter = new Transformer2<MarkerOptions2, MarkerOptions>() {
        @Override
        public MarkerOptions transform(@NonNull MarkerOptions2 options) {
            // Copies each marker property one to one, except the position, which goes through
            // toLatLng, and the icon, which markerIcon resolves.
            return new MarkerOptions()
                    .position(toLatLng(options.getPosition()))
                    .anchor(options.getAnchorU(), options.getAnchorV())
                    .title(options.getTitle())
                    .icon(markerIcon(options))
                    .draggable(options.isDraggable())
                    .flat(options.isFlat())
                    .visible(options.isVisible())
                    .rotation(options.getRotation())
                    .alpha(options.getAlpha());
        }
    };
    private static final Transformer2<CircleOptions2, CircleOptions> circleOptionsConverter = new Transformer2<CircleOptions2, CircleOptions>() {
        @Override
        public CircleOptions transform(@NonNull CircleOptions2 options) {
            return new CircleOptions()
                    .center(toLatLng(options.getCenter()))
                    .radius(options.getRadius())
                    .fillColor(options.getFillColor())
                    .strokeColor(options.getStrokeColor())
                    .strokeWidth(options.getStrokeWidth())
                    .zIndex(options.getZIndex())
                    .visible(options.isVisible());
        }
    };
    private static final Transformer2<LatLngBounds2, LatLngBounds> geoBoundsToLatLngBoundsConverter = new Transformer2<LatLngBounds2, LatLngBounds>() {
        @Override
        public LatLngBounds transform(@NonNull LatLngBounds2 bounds) {
            // Both corners go through toLatLng and are added to a builder, so the result is the
            // smallest Google bounds that contains the two converted points.
            return new LatLngBounds.Builder()
                    .include(toLatLng(bounds.southwest))
                    .include(toLatLng(bounds.northeast))
                    .build();
        }
    };
    private static final Transformer2<LatLngBounds, LatLngBounds2> latLngBoundsToGeoBoundsConverter = new Transformer2<LatLngBounds, LatLngBounds2>() {
        @Override
        public LatLngBounds2 transform(@NonNull LatLngBounds bounds) {
            // The corners are converted one by one with toGeoPoint, and southwest and northeast
            // keep their roles.
            return new LatLngBounds2(toGeoPoint(bounds.southwest), toGeoPoint(bounds.northeast));
        }
    };

    /**
     * A private constructor, because the class offers only static helpers.
     */
    private MapConverter() {
    }

    /**
     * Picks the icon in order of priority: a positive resource id wins, then a non-null bitmap,
     * and otherwise the default marker. For example, iconRes 0 with a bitmap set uses the bitmap,
     * and iconRes 0 with no bitmap gives the default marker.
     */
    private static BitmapDescriptor markerIcon(MarkerOptions2 options) {
        BitmapDescriptor iconDescriptor;
        if (options.getIconRes() > 0) {
            iconDescriptor = BitmapDescriptorFactory.fromResource(options.getIconRes());
        } else if (options.getIconBitmap() != null) {
            iconDescriptor = BitmapDescriptorFactory.fromBitmap(options.getIconBitmap());
        } else {
            iconDescriptor = BitmapDescriptorFactory.defaultMarker();
        }
        return iconDescriptor;
    }

    /**
     * Unboxes the Integer from the converter; the type must be non-null, because switching on a
     * null enum throws a NullPointerException.
     */
    static int toGoogleMapType(@NonNull MapType type) {
        return mapTypeConverter.transform(type);
    }

    static LatLng toLatLng(@NonNull LatLng2 geoPoint) {
        return geoPointToLatLngConverter.transform(geoPoint);
    }

    static LatLng2 toGeoPoint(@NonNull LatLng latLng) {
        return latLngToGeoPointConverter.transform(latLng);
    }

    static MarkerOptions toMarkerOptions(@NonNull MarkerOptions2 options) {
        return markerOptionsConverter.transform(options);
    }

    static BitmapDescriptor bitmapDescriptorFromResource(@DrawableRes int resId) {
        return BitmapDescriptorFactory.fromResource(resId);
    }

    static CircleOptions toCircleOptions(@NonNull CircleOptions2 options) {
        return circleOptionsConverter.transform(options);
    }

    static LatLngBounds toLatLngBounds(@NonNull LatLngBounds2 bounds) {
        return geoBoundsToLatLngBoundsConverter.transform(bounds);
    }

    /**
     * Used by GoogleCameraState to convert the bounds of the map's visible region.
     */
    static LatLngBounds2 toGeoBounds(LatLngBounds bounds) {
        return latLngBoundsToGeoBoundsConverter.transform(bounds);
    }
}
