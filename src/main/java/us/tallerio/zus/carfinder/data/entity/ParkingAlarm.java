/*
 * Parcelable view of a ParkingAlarm2 that exposes its trigger time and duration, formats the
 * trigger time and tells whether it has passed. Parceling writes only the wrapped ParkingAlarm2,
 * so that object carries all the state and must itself be Parcelable.
 */
package us.tallerio.zus.carfinder.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import us.tallerio.zus.util.DateTimeUtils;

public class ParkingAlarm implements Parcelable {

    private ParkingAlarm2 alarm;

    public ParkingAlarm(@NonNull ParkingAlarm2 alarm) {
        this.alarm = alarm;
    }

    protected ParkingAlarm(Parcel in) {
        alarm = in.readParcelable(ParkingAlarm2.class.getClassLoader());
    }

    public static final Creator<ParkingAlarm> CREATOR = new Creator<ParkingAlarm>() {
        @Override
        public ParkingAlarm createFromParcel(Parcel in) {
            return new ParkingAlarm(in);
        }

        @Override
        public ParkingAlarm[] newArray(int size) {
            return new ParkingAlarm[size];
        }
    };

    /**
     * Trigger time and duration are 0, so isExpired is true at once, since 0 is never after the
     * current time.
     */
    public static ParkingAlarm empty(String vehicleId) {
        return new ParkingAlarm(ParkingAlarm.create(vehicleId, 0, 0));
    }

    public static ParkingAlarm2 create(String vehicleId, long time, long duration) {
        ParkingAlarm2 alarm = new ParkingAlarm2();
        alarm.realmSet$vehicleId(vehicleId);
        alarm.realmSet$triggerTime(time);
        alarm.realmSet$duration(duration);
        return alarm;
    }

    public long getTriggerTime() {
        return alarm.realmGet$triggerTime();
    }

    public long getDuration() {
        return alarm.realmGet$duration();
    }

    public String getFormattedTriggerTime() {
        return DateTimeUtils.formatTimeWithHourFormat(getTriggerTime());
    }

    public boolean isExpired() {
        return getTriggerTime() <= System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads it back with ParkingAlarm2's class loader to restore the
        // same type.
        dest.writeParcelable(alarm, flags);
    }

    public boolean equals(ParkingAlarm other) {
        // vehicleId is not compared: alarms of two vehicles with the same trigger time and
        // duration count as equal.
        return other != null
                && getTriggerTime() == other.getTriggerTime()
                && getDuration() == other.getDuration();
    }
}
