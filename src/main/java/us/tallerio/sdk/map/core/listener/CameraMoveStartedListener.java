/*
 * Callback with no arguments, fired when a camera move starts.
 */
package us.tallerio.sdk.map.core.listener;

public interface CameraMoveStartedListener {
  void onCameraMoveStarted();
}
