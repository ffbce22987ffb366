/*
 * Callback pair reporting whether a camera animation finished or was cancelled.
 */
package us.tallerio.sdk.map.core.listener;

public interface CameraAnimationListener {
  void onFinish();

  void onCancel();
}
