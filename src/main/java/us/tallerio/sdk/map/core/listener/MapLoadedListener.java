/*
 * Callback with no arguments, signalling that the map has finished loading.
 */
package us.tallerio.sdk.map.core.listener;

public interface MapLoadedListener {
  void onMapLoaded();
}
