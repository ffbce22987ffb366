/*
 * A rating rule stored in Realm and read from JSON with Gson, pairing a device type with a
 * priority and a comment URL.
 */
package us.tallerio.zus.rating.state.rule;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RatingRule extends RealmObject {

    /**
     * As the primary key, deviceType allows one stored rule per device type. Its JSON key is
     * mDeviceType.
     */
    @PrimaryKey
    @SerializedName("mDeviceType")
    public String deviceType;

    @SerializedName("priority")
    public int priority;

    @SerializedName("comment_url")
    public String commentUrl;

    public String realmGet$deviceType() {
        return deviceType;
    }

    public int realmGet$priority() {
        return priority;
    }

    public String realmGet$commentUrl() {
        return commentUrl;
    }
}
