/*
 * Static helpers that turn car-finder events into notifications through the NoticeManager
 * singleton, keyed by an identifier string. The public notify methods build the headline from a
 * string resource formatted with the vehicle name and the detail from a second resource, then send
 * with the vehicle id as key. The package-private cancel methods take that same id plus the
 * NoticeType that matches each send, so a cancel only clears the notice of its own kind.
 */
package us.tallerio.zus.carfinder;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.util.ResourceUtils;

/**
 * Car Finder Notifier
 */

public class CarFinderNotifier {
    /**
     * Shows the notification when the alarm time is up.
     */
    public static void notifyShowAlarmTime(String identifier, String notificationEvent, String notificationDetail) {
        // Unlike the other senders, the caller supplies ready-made text and the identifier, so
        // nothing here reads resources.
        NoticeManager.getInstance().sendShowAlarm(identifier, notificationEvent, notificationDetail);
    }

    /**
     * Cancels the alarm notification.
     */
    static void cancelAlarm(String identifier) {
        NoticeManager.getInstance().cancel(identifier, NoticeType.SHOW_ALARM);
    }

    /**
     * Car finder parking notification.
     */
    public static void notifyParkingResult(Vehicle vehicle, @StringRes int strRes, @StringRes int strLocation, @ColorRes int colorRes) {
        String notificationEvent = ResourceUtils.getString(strRes, vehicle.getName());
        String notificationDetail = ResourceUtils.getString(strLocation);
        // The vehicle id, not its name, is the key that cancelParkingResult must be given to
        // remove this notice.
        NoticeManager.getInstance().sendParkingResult(vehicle.getId(), notificationEvent, notificationDetail, colorRes);
    }

    /**
     * Cancels the parking result notification.
     */
    static void cancelParkingResult(String identifier) {
        NoticeManager.getInstance().cancel(identifier, NoticeType.PARKING_RESULT);
    }

    /**
     * Shows the set-alarm notification.
     */
    public static void notifySetAlarm(Vehicle vehicle, @StringRes int strRes, @StringRes int strDetail, @ColorRes int colorRes) {
        String notificationEvent = ResourceUtils.getString(strRes, vehicle.getName());
        String notificationDetail = ResourceUtils.getString(strDetail);
        NoticeManager.getInstance().sendSetAlarm(vehicle.getId(), notificationEvent, notificationDetail, colorRes);
    }

    /**
     * Cancels the set-alarm notification.
     */
    static void cancelSetAlarm(String identifier) {
        NoticeManager.getInstance().cancel(identifier, NoticeType.SET_ALARM);
    }
}
