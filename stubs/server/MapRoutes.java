// Stand-in for the map services the app calls (a web geocoder, static map pictures), which are not
// available here: answered by the API server stand-in (see ZusApiServer).
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Part of the API server stand-in: the map service paths that ApiConfig.MAPS_BASE_URL
 * (-Dzus.maps.base) points at. The geocoder finds no address for any point, and every static map
 * is a blank placeholder picture.
 */
final class MapRoutes {

    /** A 1x1 light grey PNG. */
    private static final byte[] BLANK_MAP = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGN4BwAA8ADv8GkuoQAAAABJRU5ErkJggg==");

    private MapRoutes() {
    }

    static void register(ZusApiServer server) {
        // Geocoding's web fallback reads the service's own answer, not the API envelope.
        server.open("GET", "/maps/api/geocode/json", call -> new ZusApiServer.Raw("application/json",
                "{\"status\":\"ZERO_RESULTS\",\"results\":[]}".getBytes(StandardCharsets.UTF_8)));

        // MapboxUrlProvider: /styles/v1/mapbox/streets-v11/static/{pins}/auto/{width}x{height}.
        server.open("GET", "/styles/v1/mapbox/streets-v11/static/{pins}/auto/{size}",
                call -> new ZusApiServer.Raw("image/png", BLANK_MAP));
    }
}
