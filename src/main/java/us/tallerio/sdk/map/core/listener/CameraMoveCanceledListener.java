/*
 * Callback with no arguments, fired when a camera move is cancelled.
 */
package us.tallerio.sdk.map.core.listener;

public interface CameraMoveCanceledListener {
  void onCameraMoveCanceled();

}
