/*
 * Clears the tire pressure warnings for the notice's vehicle when the main screen handles a TPMS
 * notice.
 */
package us.tallerio.zus.app.notice.action;

import android.app.Activity;

import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.data.NoticeData;
import us.tallerio.zus.app.ui.MainActivity;

/**
 * Strategy for cancel tpms notice
 */

public class TpmsHandler implements NoticeHandler {

    @Override
    public void handle(Activity activity, NoticeData data) {
        if (activity instanceof MainActivity) {
            // "TPMS_WARNING" is the tag that all six TPMS_* types carry in NoticeType.
            NoticeManager.getInstance().cancelWithTag(data.getVehicleId(), "TPMS_WARNING");
        }
    }
}
