/*
 * Creates a MapApi configured from a MapOptions instance.
 */
package us.tallerio.sdk.map.core;

import us.tallerio.sdk.map.core.model.MapOptions;

public interface MapApiFactory {

  MapApi create(MapOptions mapOptions);
}
