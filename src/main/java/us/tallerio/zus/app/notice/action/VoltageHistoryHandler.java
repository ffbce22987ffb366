/*
 * Starts the voltage history screen from the main screen; ZUS_TREND_WARNING and
 * ZUS_BATTERY_WARNING map to this strategy.
 */
package us.tallerio.zus.app.notice.action;

import android.app.Activity;

import us.tallerio.zus.app.notice.NoticeIntents;
import us.tallerio.zus.app.notice.data.NoticeData;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.dashboard.voltage.VoltageHistoryActivity;

/**
 * Strategy for open voltage history activity
 */

public class VoltageHistoryHandler implements NoticeHandler {

    @Override
    public void handle(Activity activity, NoticeData data) {
        if (activity instanceof MainActivity) {
            // The new intent goes through NoticeIntents.transformNoticeIntent together with the
            // current activity intent, and whatever that returns is started.
            activity.startActivity(NoticeIntents
                    .transformNoticeIntent(activity.getIntent(), VoltageHistoryActivity.getIntent(activity)));
        }
    }
}
