package us.tallerio.zus.vehiclemanagement.data;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * One vehicle value estimate, stored per vehicle and shown as a timeline card. CarvanaInfoStore
 * queries it by vehicleId and time.
 */
public class CarvanaInfoDO extends RealmObject implements Serializable {

    /**
     * One estimate per vehicle and time: vehicleId joined with time.
     */
    @PrimaryKey
    @SerializedName("id")
    public String id;

    @SerializedName("vehicle_id")
    public String vehicleId;

    @SerializedName("time")
    public long time;

    @SerializedName("vehicle_value")
    public String vehicleValue;

    @SerializedName("value_condition")
    public String valueCondition;

    @SerializedName("value_mileage")
    public String valueMileage;

    @SerializedName("vin")
    public String vin;
}
