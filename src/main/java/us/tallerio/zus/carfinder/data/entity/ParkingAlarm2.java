/*
 * Realm-stored record of one vehicle's parking alarm, holding its trigger time and duration, that
 * can also travel between Android components as a Parcel. Realm reads and writes go through the
 * realmGet$/realmSet$ accessors, and parcelling writes the fields in the same order the Parcel
 * constructor reads them back.
 */
package us.tallerio.zus.carfinder.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.ParkingAlarmDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ParkingAlarm2 extends RealmObject implements Parcelable, ParkingAlarmDORealmProxyInterface {

    /**
     * Primary key, so the store keeps at most one alarm per vehicle id.
     */
    @PrimaryKey
    public String vehicleId;
    public long triggerTime;
    public long duration;

    public ParkingAlarm2() {
    }

    /**
     * Reads in the order writeToParcel writes: string, long, long; changing either side alone
     * shifts every later field.
     */
    protected ParkingAlarm2(Parcel in) {
        vehicleId = in.readString();
        triggerTime = in.readLong();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$vehicleId());
        dest.writeLong(realmGet$triggerTime());
        dest.writeLong(realmGet$duration());
    }

    @Override
    public String realmGet$vehicleId() {
        return vehicleId;
    }

    @Override
    public void realmSet$vehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Override
    public long realmGet$triggerTime() {
        return triggerTime;
    }

    @Override
    public void realmSet$triggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flags are set.
        return 0;
    }

    public static final Creator<ParkingAlarm2> CREATOR = new Creator<ParkingAlarm2>() {
        @Override
        public ParkingAlarm2 createFromParcel(Parcel in) {
            return new ParkingAlarm2(in);
        }

        @Override
        public ParkingAlarm2[] newArray(int size) {
            return new ParkingAlarm2[size];
        }
    };

}
