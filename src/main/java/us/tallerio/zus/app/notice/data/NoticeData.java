/*
 * Parcelable subset of a Notice (type, computed id and vehicle id) plus an extra bundle, carried
 * in intents so handlers can act when a notice is opened. The parcel constructor reads the fields
 * in the same order writeToParcel writes them.
 */
package us.tallerio.zus.app.notice.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * An abstraction for compacting most of the frequently used data
 */

public class NoticeData implements Parcelable {

    private NoticeType type;
    private int id;
    private String vehicleId;
    private Bundle extra;

    /**
     * Takes the id from a Notice that is already built, so it is the value computed by NoticeIds.
     */
    public NoticeData(Notice notice, Bundle bundle) {
        this.type = notice.getType();
        this.id = notice.getId();
        this.vehicleId = notice.getVehicleId();
        this.extra = bundle;
    }

    /**
     * Reads type, id, vehicle id and extra, in that order, matching writeToParcel; changing one
     * side without the other corrupts the data.
     */
    protected NoticeData(Parcel in) {
        type = (NoticeType) in.readSerializable();
        id = in.readInt();
        vehicleId = in.readString();
        // Uses this class's loader so that custom values in the extra can be rebuilt.
        extra = in.readBundle(getClass().getClassLoader());
    }

    /**
     * True only for VEHICLE-group types with a non-empty vehicle id: TPMS_LEAK_WARNING with "v1"
     * is true, while RATING_REVIEW is always false.
     */
    public boolean couldSwitchVehicle() {
        return !TextUtils.isEmpty(vehicleId) && getType().needCheckVehicle();
    }

    public NoticeType getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public Bundle getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The enum is written as a Serializable and read back with readSerializable.
        parcel.writeSerializable(type);
        parcel.writeInt(id);
        parcel.writeString(vehicleId);
        parcel.writeBundle(extra);
    }

    public static final Creator<NoticeData> CREATOR = new Creator<NoticeData>() {
        @Override
        public NoticeData createFromParcel(Parcel in) {
            return new NoticeData(in);
        }

        @Override
        public NoticeData[] newArray(int size) {
            return new NoticeData[size];
        }
    };

}
