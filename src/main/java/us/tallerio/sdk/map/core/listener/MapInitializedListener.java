/*
 * Receives the ready MapApi once map initialization has completed.
 */
package us.tallerio.sdk.map.core.listener;

import us.tallerio.sdk.map.core.MapApi;

public interface MapInitializedListener {
  void OnMapInitialized(MapApi mapApi);
}
