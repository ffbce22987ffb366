package us.tallerio.zus.mileage.staticmap;

import android.location.Location;

import java.util.Locale;

import us.tallerio.zus.api.common.ApiConfig;

/**
 * Mapbox Static Images addresses at ApiConfig.MAPS_BASE_URL: pins on a street map, framed to fit
 * the pins.
 */
public class MapboxUrlProvider implements StaticMapUrlProvider {

    private static final String PATH = "/styles/v1/mapbox/streets-v11/static/";
    /**
     * The service draws at most 1280 pixels a side.
     */
    private static final int MAX_SIZE = 1280;

    @Override
    public String from(Location location, int width, int height) {
        return ApiConfig.MAPS_BASE_URL + PATH + pin("a", "2f80ed", location) + "/auto/" + size(width, height);
    }

    @Override
    public String from(Location start, Location end, int width, int height) {
        return ApiConfig.MAPS_BASE_URL + PATH + pin("a", "2ecc71", start) + "," + pin("b", "e74c3c", end)
                + "/auto/" + size(width, height);
    }

    private static String pin(String label, String color, Location location) {
        // Longitude comes first; Locale.ENGLISH keeps '.' as the decimal separator.
        return String.format(Locale.ENGLISH, "pin-s-%s+%s(%.6f,%.6f)", label, color,
                location.getLongitude(), location.getLatitude());
    }

    private static String size(int width, int height) {
        return Math.max(1, Math.min(width, MAX_SIZE)) + "x" + Math.max(1, Math.min(height, MAX_SIZE));
    }
}
