package us.tallerio.zus.cam.ota.view;

import us.tallerio.base.mvp.PresenterContext;

/**
 * The steps of sending a firmware image to the backup camera and updating it.
 */
public interface OtaView extends PresenterContext {

    /**
     * Share of the image sent, 0 to 1.
     */
    void updateSendProcess(float progress);

    void updateSendResult();

    void startVerify();

    void updateVerifiedResult(boolean verified);

    void showUnableUpdate();

    void updateUpdateProcess();

    void updateOTASuccess();

    void showOTAFailedDialog();

    void updateRestarting();

    void updateRestartSuccess();
}
