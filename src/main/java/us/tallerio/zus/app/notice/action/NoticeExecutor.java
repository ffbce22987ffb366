/*
 * Runs the action for an opened notice. It stops when the notice or its type is missing, lets
 * MainActivity check for a vehicle switch, then hands the notice to the handler chosen by its
 * type's strategy.
 */
package us.tallerio.zus.app.notice.action;

import android.app.Activity;

import us.tallerio.zus.app.notice.data.NoticeData;
import us.tallerio.zus.app.ui.MainActivity;

/**
 * Wrapper class for handler
 */

public class NoticeExecutor {

    private NoticeData notice;
    private Activity activity;

    public NoticeExecutor(NoticeData notice, Activity activity) {
        this.notice = notice;
        this.activity = activity;
    }

    public void execute() {
        if (notice == null) return;
        if (notice.getType() == null) return;

        // Other activities skip the vehicle check but still reach the handler.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).checkNeedSwitchVehicle(notice);
        }

        HandlerFactory.build(notice.getType().getStrategy())
                .handle(activity, notice);
    }

}
