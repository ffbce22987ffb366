/*
 * Shows the family share request alert on the main screen, using the entity carried in the notice
 * data of the launching intent.
 */
package us.tallerio.zus.app.notice.action;

import android.app.Activity;

import java.io.Serializable;

import us.tallerio.zus.app.notice.NoticeBundles;
import us.tallerio.zus.app.notice.NoticeIntents;
import us.tallerio.zus.app.notice.data.NoticeData;
import us.tallerio.zus.app.notice.entity.PushShareEntity;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.familyshare.ui.dialog.PushRequestShareAlert;

/**
 * Strategy for handle push share notice
 * {@link PushRequestShareAlert}
 */

public class PushShareHandler implements NoticeHandler {

    @Override
    public void handle(Activity activity, NoticeData data) {
        if (activity instanceof MainActivity) {
            // Reads the notice data from the activity's intent, not from the data argument. It
            // stops silently if the intent carries no notice data or its extra bundle holds no
            // serializable object.
            final NoticeData noticeData = NoticeIntents.getNoticeData(activity.getIntent());
            if (noticeData == null) return;
            Serializable pushShareEntity =
                    NoticeBundles.getSerializableObject(noticeData.getExtra());
            if(pushShareEntity == null) return;
            // The cast assumes a push share notice always stores a PushShareEntity.
            PushRequestShareAlert.alert(activity,(PushShareEntity) pushShareEntity);
        }
    }
}
