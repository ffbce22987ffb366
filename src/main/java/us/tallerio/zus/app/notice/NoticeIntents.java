/*
 * Carries a notice inside an Intent as a NoticeData extra under one key, and moves it from a
 * tapped notification's intent to another starting intent.
 */
package us.tallerio.zus.app.notice;

import android.content.Intent;
import android.os.Bundle;

import us.tallerio.zus.app.notice.data.Notice;
import us.tallerio.zus.app.notice.data.NoticeData;

public class NoticeIntents {
    private static final String NOTICE_DATA_EXTRA = "NoticeHandler.notice.data";

    public static Intent getNoticeIntent(Intent startingIntent, Notice notice) {
        return attachNotice(startingIntent, notice, notice.getBundle());
    }

    private static Intent attachNotice(Intent startingIntent, Notice notice, Bundle bundle) {
        // The notice and its bundle are wrapped together, and the given intent is changed in place
        // and returned.
        startingIntent.putExtra(NOTICE_DATA_EXTRA, new NoticeData(notice, bundle));
        return startingIntent;
    }

    public static Intent transformNoticeIntent(Intent notificationIntent, Intent startingIntent) {
        NoticeData data = getNoticeData(notificationIntent);
        if (data != null) {
            // Without notice data, the starting intent is returned unchanged.
            startingIntent.putExtra(NOTICE_DATA_EXTRA, data);
        }
        return startingIntent;
    }

    public static NoticeData getNoticeData(Intent intent) {
        if (intent == null) return null;
        return intent.getParcelableExtra(NOTICE_DATA_EXTRA);
    }
}
