/*
 * Realm-stored, Gson-mapped entry that pairs a float value with a type string; TripDO keeps a list
 * of these in potentials.
 */
package us.tallerio.zus.mileage.data.dto;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class PotentialDO extends RealmObject {

    @SerializedName("value")
    public float value;
    @SerializedName("type")
    public String type;

    public float getValue() {
        return value;
    }
}
