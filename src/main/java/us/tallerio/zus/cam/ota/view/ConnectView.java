package us.tallerio.zus.cam.ota.view;

import android.support.annotation.StringRes;

import us.tallerio.base.mvp.PresenterContext;

/**
 * The checklist before a backup-camera update: Bluetooth, Wi-Fi, not charging, battery.
 */
public interface ConnectView extends PresenterContext {

    /**
     * The camera already runs the firmware the update would bring.
     */
    void noNeedUpdate();

    void dialogNotice(@StringRes int message);
}
