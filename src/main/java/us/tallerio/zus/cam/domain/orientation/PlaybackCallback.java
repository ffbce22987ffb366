/*
 * Declares a single callback that is invoked when an orientation setting changes.
 */
package us.tallerio.zus.cam.domain.orientation;

public interface PlaybackCallback {
    void onOrientationSettingChange();
}
