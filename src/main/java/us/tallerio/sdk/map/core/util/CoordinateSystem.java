/*
 * Converts LatLng2 coordinates between the WGS84 and GCJ-02 datums, with one enum constant per
 * datum. Each constant overrides both methods: converting to its own datum returns the same
 * instance unchanged, and converting to the other calls CoordinateConverter and tags the result
 * with the target constant.
 */
package us.tallerio.sdk.map.core.util;

import android.support.annotation.NonNull;

import us.tallerio.sdk.coordinate.CoordinateConverter;
import us.tallerio.sdk.map.core.model.LatLng2;

public enum CoordinateSystem {
    WGS {
        @Override
        public LatLng2 toGCJ(@NonNull LatLng2 coordinate) {
            // The converter takes longitude before latitude, so the result is read back with index
            // 1 passed first to LatLng2 and index 0 second.
            double[] gcjCoordinate = CoordinateConverter.wgs84ToGcj02(coordinate.longitude, coordinate.latitude);
            return new LatLng2(gcjCoordinate[1], gcjCoordinate[0], GCJ);
        }

        @Override
        public LatLng2 toWGS(@NonNull LatLng2 coordinate) {
            return coordinate;
        }
    },
    GCJ {
        @Override
        public LatLng2 toWGS(@NonNull LatLng2 coordinate) {
            double[] wgs = CoordinateConverter.gcj02ToWgs84(coordinate.longitude, coordinate.latitude);
            return new LatLng2(wgs[1], wgs[0], WGS);
        }

        @Override
        public LatLng2 toGCJ(@NonNull LatLng2 coordinate) {
            return coordinate;
        }
    };

    /**
     * Both constants override this and toGCJ, so the throwing bodies run only for a constant
     * without its own override.
     */
    public LatLng2 toWGS(@NonNull LatLng2 coordinate) {
        throw new AbstractMethodError();
    }

    public LatLng2 toGCJ(@NonNull LatLng2 coordinate) {
        throw new AbstractMethodError();
    }
}
