/*
 * Singleton front for posting and cancelling this app's notifications. Each send method fills a
 * Notice.NoticeBuilder for one NoticeType, and every notice passes validation, is turned into a
 * Notification by NotificationBuilder and is posted under the notice's id. Cancelling recomputes
 * ids with NoticeIds from the type, the vehicle id and, for TPMS warnings, offsets 0 to 3. Some
 * sends also post a timeline event after the notification.
 */
package us.tallerio.zus.app.notice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.text.TextUtils;

import java.util.List;

import timber.log.Timber;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.common.data.PushBean;
import us.tallerio.zus.app.notice.data.Notice;
import us.tallerio.zus.app.notice.data.NoticeGroup;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.app.notice.entity.PushShareEntity;
import us.tallerio.zus.dealership.dtc.data.DTCBO;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.DataType;
import us.tallerio.zus.timeline.text.TimelineEvents;
import us.tallerio.zus.util.ResourceUtils;

/**
 * Notices of {@link NoticeGroup#VEHICLE} must have a 'vehicleId'.
 */
public class NoticeManager {
    /**
     * Context from ZusApplication.getInstance(), used to build every notification.
     */
    private Context context;
    private NotificationManager notificationManager;

    /**
     * Private; the only instance is created by InstanceHolder on the first getInstance call.
     */
    private NoticeManager() {
        this.context = ZusApplication.getInstance();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NoticeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Accepts only SYSTEM-group types and cancels the id derived from the type alone; any other
     * group throws RuntimeException before anything is cancelled.
     */
    public void cancel(NoticeType noticeType) {
        validateCancelSystemNotice(noticeType);

        int notifyId = NoticeIds.getId(noticeType);
        notificationManager.cancel(notifyId);
    }

    /**
     * An empty or null vehicle id falls back to the type's own id, as in NoticeIds.
     */
    public void cancel(String vehicleId, NoticeType noticeType) {
        int notifyId = NoticeIds.getId(noticeType, vehicleId);
        notificationManager.cancel(notifyId);
    }

    /**
     * A tag of "NONE" cancels nothing. TPMS_WARNING types are cancelled at four offset ids each,
     * and every other type once for the vehicle.
     */
    public void cancelWithTag(String vehicleId, String tag) {
        if (tag.equals("NONE")) {
            return;
        }

        final List<NoticeType> types = NoticeType.filterWithTag(tag);
        for (NoticeType type : types) {
            if (tag.equals("TPMS_WARNING")) {
                cancelTpmsForVehicle(vehicleId, type);

            } else {
                cancel(vehicleId, type);
            }
        }
    }

    public void cancelAll() {
        notificationManager.cancelAll();
    }

    /**
     * Covers every VEHICLE-group type for the vehicle, using the same TPMS rule as cancelWithTag.
     */
    public void cancelAllFilterByVehicle(String vehicleId) {
        final List<NoticeType> types = NoticeType.filterWithGroup(NoticeGroup.VEHICLE);
        for (NoticeType type : types) {
            if (type.getTag().equals("TPMS_WARNING")) {
                cancelTpmsForVehicle(vehicleId, type);

            } else {
                cancel(vehicleId, type);
            }
        }
    }

    private void cancelTpmsForVehicle(String vehicleId, NoticeType type) {
        // Offsets 0 to 3 match ids built by NoticeIds.getId with an offset; with type id 100 and
        // vehicle hash 7, this cancels 107 to 110.
        for (int i = 0; i < 4; i++) {
            int notifyId = NoticeIds.getId(type, vehicleId, i);
            notificationManager.cancel(notifyId);
        }
    }

    /**
     * The parking result uses the location icon, the caller's color resource and the parking
     * sound.
     */
    public void sendParkingResult(String vehicleId, String title, String text, @ColorRes int color) {
        postBuilder(new Notice.NoticeBuilder(NoticeType.PARKING_RESULT)
                .setVehicleId(vehicleId)
                .setSmallIcon(R.drawable.notification_location)
                .setSmallIconColor(color)
                .setRaw(R.raw.parking)
                .setTitle(title)
                .setText(text));
    }

    /**
     * Same icon and sound as the parking result, under the SET_ALARM type.
     */
    public void sendSetAlarm(String vehicleId, String title, String text, @ColorRes int color) {
        postBuilder(new Notice.NoticeBuilder(NoticeType.SET_ALARM)
                .setVehicleId(vehicleId)
                .setSmallIcon(R.drawable.notification_location)
                .setSmallIconColor(color)
                .setRaw(R.raw.parking)
                .setTitle(title)
                .setText(text));
    }

    /**
     * Fixed dark yellow icon color and the ring sound.
     */
    public void sendShowAlarm(String vehicleId, String title, String text) {
        postBuilder(new Notice.NoticeBuilder(NoticeType.SHOW_ALARM)
                .setVehicleId(vehicleId)
                .setSmallIcon(R.drawable.alarm_icon_enough)
                .setSmallIconColor(R.color.dark_yellow)
                .setRaw(R.raw.ring)
                .setTitle(title)
                .setText(text));
    }

    public void sendZusVoltageWarning(String vehicleId, String title, String text, DataType dataType) {
        Bundle bd = NoticeBundles.toBundle(dataType);
        // TYPE_30_DAYS data posts a trend warning; every other data type posts a battery warning.
        // The DataType itself rides in the bundle.
        NoticeType notifyType = dataType == DataType.TYPE_30_DAYS ? NoticeType.ZUS_TREND_WARNING : NoticeType.ZUS_BATTERY_WARNING;
        postBuilder(new Notice.NoticeBuilder(notifyType)
                .setVehicleId(vehicleId)
                .setTitle(title)
                .setText(text)
                .setSmallIcon(R.drawable.ic_voltage_push)
                .setBundle(bd));
    }

    /**
     * Title and text come from string resources; only the vehicle id varies.
     */
    public void sendBcamLowBattery(String vehicleId) {
        postBuilder(new Notice.NoticeBuilder(NoticeType.BCAM_LOW_BATTERY_WARNING)
                .setVehicleId(vehicleId)
                .setSmallIcon(R.drawable.ic_voltage_push)
                .setTitle(ResourceUtils.getString(R.string.app_name))
                .setText(ResourceUtils.getString(R.string.bcam_low_battery_notification)));
    }

    public void sendAdPush(String message, PushBean push) {
        // The push payload goes into the bundle, so it travels with the notice into the opening
        // intent; no vehicle id is set.
        Bundle bd = NoticeBundles.toBundle(push);
        postBuilder(new Notice.NoticeBuilder(NoticeType.PUSH_AD)
                .setText(message)
                .setBundle(bd));
    }

    /**
     * No vehicle id is set; icon and title are fixed.
     */
    public void sendRatingReview(String message) {
        postBuilder(new Notice.NoticeBuilder(NoticeType.RATING_REVIEW)
                .setText(message)
                .setSmallIcon(R.drawable.ic_star_rating_white)
                .setTitle(ResourceUtils.getString(R.string.rating_push_title)));
    }

    /**
     * Only the text is set here.
     */
    public void sendBluetoothDisable() {
        postBuilder(new Notice.NoticeBuilder(NoticeType.BLUETOOTH_DISABLE)
                .setText(ResourceUtils.getString(R.string.bluetooth_disabled_notification_desc)));
    }

    /**
     * Ongoing, silent and not auto-cancelled, with an empty ticker; the Notice is returned after
     * posting so the caller can keep its id or data.
     */
    public Notice sendKeepAliveNotice() {
        Notice notice = new Notice.NoticeBuilder(NoticeType.KEEP_ONGOING)
                .setText("ZUS is currently accessing your location info")
                .setTicker("")
                .setAutoCancel(false)
                .setOngoing(true)
                .setSilent(true)
                .build();
        sendNotice(notice);
        return notice;
    }

    public void sendPushShareRequest(PushShareEntity entity) {
        // The whole entity is bundled, and the vehicle id comes from it.
        Bundle extra = NoticeBundles.toBundle(entity);
        postBuilder(new Notice.NoticeBuilder(NoticeType.PUSH_SHARE)
                .setText(entity.getMessage())
                .setVehicleId(entity.getVehicleId())
                .setBundle(extra));
        // A timeline card event follows each post, here and in the DTC and tips reminders.
        TimelineEvents.postNewCardEvent();
    }

    public void sendDTCCodeRemind(DTCBO data, String title, String content) {
        // Casting the current time in milliseconds to int keeps its low 32 bits, so repeated
        // reminders usually get different offset ids.
        int id = (int) System.currentTimeMillis();
        Bundle bundle = NoticeBundles.toBundle(data);
        postBuilder(new Notice.NoticeBuilder(NoticeType.DTC_CODE)
                .setOffsetId(id)
                .setTitle(title)
                .setText(content)
                .setVehicleId(data.getMDTCDO().realmGet$vehicleId())
                .setBundle(bundle));
        TimelineEvents.postNewCardEvent();
    }

    public void sendTipsRemind(String vehicleId, String content, String title, String text) {
        // The content string, not the title or text, is the bundle payload.
        Bundle bundle = NoticeBundles.toBundle(content);
        postBuilder(new Notice.NoticeBuilder(NoticeType.TIPS_REMIND)
                .setTitle(title)
                .setText(text)
                .setVehicleId(vehicleId)
                .setBundle(bundle));
        TimelineEvents.postNewCardEvent();
    }

    public void sendPushCommonNotification(String message) {
        // The id comes from the current time, truncated to int, and is set directly instead of
        // derived from type and vehicle.
        final int id = (int) System.currentTimeMillis();
        sendNotice(new Notice.NoticeBuilder(NoticeType.PUSH_COMMON)
                .setId(id)
                .setAutoCancel(true)
                .setOngoing(false)
                .setText(message)
                .build());
    }

    /**
     * Validates, builds and posts; posting under an id already shown replaces that notification,
     * per NotificationManager.notify.
     */
    public void sendNotice(Notice notice) {
        validateNotice(notice);
        final Notification notification = NotificationBuilder.get(context, notice);

        notificationManager.notify(notice.getId(), notification);
        Timber.i(notice.toString());
    }

    private void postBuilder(Notice.NoticeBuilder builder) {
        sendNotice(builder.build());
    }

    /**
     * Checks run in order: the notice, its type, the type's group, then a vehicle id for
     * VEHICLE-group notices. The first failure throws and nothing is posted.
     */
    private void validateNotice(Notice notice) {
        if (notice == null) {
            throw new NullPointerException("notice can not ben null");
        } else if (notice.getType() == null) {
            throw new NullPointerException("notice type can not be null");
        } else if (notice.getType().getGroup() == null) {
            throw new NullPointerException("notice group can not be null");
        } else if (notice.getType().getGroup() == NoticeGroup.VEHICLE && TextUtils.isEmpty(notice.getVehicleId())) {
            throw new RuntimeException("notice group 'VEHICLE', must have 'vehicleId' ");
        }
    }

    private void validateCancelSystemNotice(NoticeType noticeType) {
        if (!NoticeGroup.SYSTEM.equals(noticeType.getGroup())) {
            throw new RuntimeException("Only NoticeGroup.SYSTEM can call this function");
        }
    }

    /**
     * Holder idiom: the instance is created only when getInstance first reads INSTANCE, and class
     * initialization runs once.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        static NoticeManager INSTANCE = new NoticeManager();
    }
}
