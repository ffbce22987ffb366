/*
 * Keeps one diagnostic record, parsed from JSON through Gson, stored by Realm under id as its
 * primary key, and Serializable so it can be passed whole. Its JSON keys are mostly snake_case,
 * but two are camelCase and must match exactly. NULL is one shared empty instance to use instead
 * of null. The five realmGet$ accessors return their fields directly and cover only some of the
 * fields.
 */
package us.tallerio.zus.dealership.dtc.data;

import com.google.gson.annotations.SerializedName;

import io.realm.DTCDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class DTCDO extends RealmObject implements Serializable, DTCDORealmProxyInterface {

    /**
     * Every field here keeps its default value: null, 0 or false. Since the instance is shared and
     * mutable, compare it by reference.
     */
    public static final DTCDO NULL = new DTCDO();

    /**
     * As the primary key, id lets Realm keep one stored row per value.
     */
    @PrimaryKey
    @SerializedName("id")
    public String id;

    @SerializedName("vehicle_id")
    public String vehicleId;

    @SerializedName("occurred_at")
    public long occurredAt;

    @SerializedName("status")
    public String status;

    @SerializedName("code")
    public String code;
    @SerializedName("miles")
    public int miles;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("is_appointed")
    public boolean isAppointed;

    @SerializedName("schedule_time")
    public String scheduleTime;

    @SerializedName("user_timezone")
    public String userTimezone;

    /**
     * This key and isObdProIssue use camelCase in the JSON, unlike the snake_case keys above.
     */
    @SerializedName("reserveComment")
    public String reserveComment;

    @SerializedName("isObdProIssue")
    public boolean isObdProIssue;

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$vehicleId() {
        return this.vehicleId;
    }

    @Override
    public long realmGet$occurredAt() {
        return this.occurredAt;
    }

    @Override
    public String realmGet$code() {
        return this.code;
    }

    @Override
    public boolean realmGet$isObdProIssue() {
        return this.isObdProIssue;
    }

}
