/*
 * Creates a GoogleMapFragment as the MapApi implementation and hands it the options to apply once
 * its map is ready.
 */
package us.tallerio.sdk.map.gms;

import us.tallerio.sdk.map.core.MapApi;
import us.tallerio.sdk.map.core.MapApiFactory;
import us.tallerio.sdk.map.core.model.MapOptions;

public class GoogleMapFactory implements MapApiFactory {
    @Override
    public MapApi create(MapOptions options) {
        return GoogleMapFragment.newInstance(options);
    }
}
