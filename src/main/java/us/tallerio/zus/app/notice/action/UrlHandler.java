/*
 * Opens the ad page described by the push bean carried in the notice data of the launching intent.
 */
package us.tallerio.zus.app.notice.action;

import android.app.Activity;

import java.io.Serializable;

import us.tallerio.zus.app.common.data.PushBean;
import us.tallerio.zus.app.notice.NoticeBundles;
import us.tallerio.zus.app.notice.NoticeIntents;
import us.tallerio.zus.app.notice.data.NoticeData;
import us.tallerio.zus.app.ui.AdActivity;
import us.tallerio.zus.app.ui.LauncherActivity;
import us.tallerio.zus.app.ui.MainActivity;

/**
 * Strategy to open url activity
 * {@link us.tallerio.zus.app.ui.AdActivity}
 */

public class UrlHandler implements NoticeHandler {

    @Override
    public void handle(Activity activity, NoticeData data) {
        // Unlike the other handlers, this one also acts when called from the launcher activity.
        if (activity instanceof MainActivity || activity instanceof LauncherActivity) {
            // Reads the intent's notice data rather than the argument. Missing data or a missing
            // extra ends the call, and the cast assumes a PushBean.
            final NoticeData noticeData = NoticeIntents.getNoticeData(activity.getIntent());
            if (noticeData == null) return;
            Serializable pushBean = NoticeBundles.getSerializableObject(noticeData.getExtra());
            if (pushBean == null) return;
            AdActivity.startPush(activity, (PushBean) pushBean);
        }
    }
}
