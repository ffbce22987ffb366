/*
 * Posts the notification for a parking-location outcome for one vehicle through CarFinderNotifier,
 * choosing title, text and colour per outcome.
 */
package us.tallerio.zus.carfinder.domain;

import android.support.annotation.NonNull;

import us.tallerio.util.CommonUtil;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.carfinder.CarFinderNotifier;
import us.tallerio.zus.elm327.R;

public class ParkingNotifier {

    public static void successGood(@NonNull Vehicle vehicle) {
        // A good fix goes through notifySetAlarm rather than notifyParkingResult, in green.
        CarFinderNotifier.notifySetAlarm(vehicle,
                R.string.notification_locating_success_good_title,
                R.string.notification_locating_success_good_content,
                R.color.notification_green);
    }

    public static void successOrdinary(@NonNull Vehicle vehicle) {
        // Ordinary fixes use the plain result notification with their own texts, also in green.
        CarFinderNotifier.notifyParkingResult(vehicle,
                R.string.notification_locating_success_ordinary_title,
                R.string.notification_locating_success_ordinary_content,
                R.color.notification_green);
    }

    public static void failure(@NonNull Vehicle vehicle) {
        // With GPS switched off the failure texts change to the GPS-off variants; both cases use
        // the gray colour.
        boolean isEnable = CommonUtil.isGPSEnable(ZusApplication.getInstance());
        CarFinderNotifier.notifyParkingResult(vehicle,
                isEnable ?
                        R.string.notification_locating_fail_title :
                        R.string.notification_locating_fail_title_GPS_OFF,
                isEnable ?
                        R.string.notification_locating_fail_content :
                        R.string.notification_locating_fail_content_GPS_OFF,
                R.color.gray_main);
    }

}
