/*
 * Presenter operations for a camera screen: bind a display, start and stop watching the
 * connection, release the camera, report link status, and read or save guideline settings.
 */
package us.tallerio.zus.cam.ui.presenter;

import io.reactivex.Single;

import us.tallerio.zus.cam.camer.filter.CameraDisplayController;
import us.tallerio.zus.cam.ui.setting.guideline.model.GuideLineConfig;

public interface BCamContract {
    void initDisplayView(CameraDisplayController cameraDisplayController);

    void start();

    void stop();

    void free();

    boolean isCameraConnected();

    boolean isBleConnected();

    String getVehicleId();

    GuideLineConfig getGuideLineConfig();

    Single<Boolean> saveGuideLineConfig(GuideLineConfig config);
}
