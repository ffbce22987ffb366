/*
 * Turns the card id string carried in a tips notice into a timeline card type, which then opens
 * its own detail from the main screen.
 */
package us.tallerio.zus.app.notice.action;

import android.app.Activity;

import java.io.Serializable;

import us.tallerio.zus.app.notice.NoticeBundles;
import us.tallerio.zus.app.notice.NoticeIntents;
import us.tallerio.zus.app.notice.data.NoticeData;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.timeline.data.TipsCardType;

/**
 * Strategy for open timeline card detail
 */

public class TipsRemindHandler implements NoticeHandler {

    @Override
    public void handle(Activity activity, NoticeData data) {
        if (activity instanceof MainActivity) {
            // Uses the notice data in the activity's intent, not the data argument; missing data
            // or a missing extra ends the call.
            final NoticeData noticeData = NoticeIntents.getNoticeData(activity.getIntent());
            if (noticeData == null) return;
            Serializable serializableExtra = NoticeBundles.getSerializableObject(noticeData.getExtra());
            if (serializableExtra == null) return;

            // The extra is expected to be a String; if no card type is found for it, the call ends
            // without any action.
            String cardIds = (String) serializableExtra;
            TipsCardType tipsCardType = TipsCardType.Companion.getCardType(cardIds);
            if (tipsCardType == null) return;

            tipsCardType.execute(activity);
        }
    }
}
