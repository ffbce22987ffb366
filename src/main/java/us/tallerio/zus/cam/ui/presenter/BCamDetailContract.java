/*
 * Presenter operations for the detailed camera screen: bind a display, start, stop and destroy the
 * connection, release the camera with or without keeping wifi or for calibration, toggle night
 * vision, and report link, ownership and guideline state.
 */
package us.tallerio.zus.cam.ui.presenter;

import us.tallerio.zus.cam.camer.filter.CameraDisplayController;
import us.tallerio.zus.cam.domain.CamTracker;
import us.tallerio.zus.cam.ui.setting.guideline.model.GuideLineConfig;

public interface BCamDetailContract {
    void initDisplayView(CameraDisplayController cameraDisplayController);

    void start();

    void stop();

    void destroy();

    String getVehicleId();

    void free(boolean keep2Wifi);

    void free2Calibrate();

    boolean isCameraConnected();

    boolean isBleConnected();

    void toggleNightVision(boolean inNight);

    boolean isOwner();

    boolean needShowGuideLine();

    GuideLineConfig getGuideLineConfig();

    CamTracker getBcamTracker();
}
