/*
 * Derives notification ids from a notice type, optionally a vehicle id and an offset, so one type
 * can be told apart per vehicle and per slot.
 */
package us.tallerio.zus.app.notice;

import android.text.TextUtils;

import us.tallerio.zus.app.notice.data.NoticeType;

public class NoticeIds {
    public static int getId(NoticeType noticeType) {
        return noticeType.getId();
    }

    public static int getId(NoticeType noticeType, String vehicleId) {
        if (TextUtils.isEmpty(vehicleId)) {
            return getId(noticeType);
        } else {
            // Type id 100 and a vehicle hash of -7 give 107; the sum wraps on int overflow.
            return getId(noticeType) + Math.abs(vehicleId.hashCode());
        }
    }

    public static int getId(NoticeType noticeType, String vehicleId, int offset) {
        return getId(noticeType, vehicleId) + offset;
    }
}
