/*
 * Receives the new CameraPosition2 each time the map camera changes.
 */
package us.tallerio.sdk.map.core.listener;

import us.tallerio.sdk.map.core.model.CameraPosition2;

public interface CameraChangeListener {
  void onCameraChanged(CameraPosition2 cameraPosition2);
}
