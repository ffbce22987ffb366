/*
 * Runs the parking alarm for one vehicle. It posts a ParkingIdentifier for the vehicle on the
 * shared event bus, then asks CarFinderNotifier to show the alarm with the time and title captured
 * at construction. The fields never change, so each run repeats the same event and notification.
 */
package us.tallerio.zus.carfinder.alarm;

import android.support.annotation.NonNull;

import timber.log.Timber;

import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.carfinder.CarFinderNotifier;
import us.tallerio.zus.carfinder.event.EventBusProvider;
import us.tallerio.zus.carfinder.event.ParkingIdentifier;

public class AlarmTask implements Runnable {

    private String vehicleId;
    private String alarmTime;
    private String alarmTitle;

    public AlarmTask(@NonNull String vehicleId, @NonNull String time, @NonNull String title) {
        this.vehicleId = vehicleId;
        alarmTime = time;
        alarmTitle = title;
        AppInjector.inject(this);
    }

    @Override
    public void run() {
        Timber.d("Alarm task run -> " + System.currentTimeMillis());
        EventBusProvider.get().post(new ParkingIdentifier(vehicleId));
        CarFinderNotifier.notifyShowAlarmTime(vehicleId, alarmTime, alarmTitle);
    }
}
