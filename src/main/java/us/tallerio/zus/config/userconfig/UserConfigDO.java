/*
 * Realm-stored record of one user's settings, with each field tied to a snake_case JSON key
 * through Gson's SerializedName. The userId primary key is marked SkipSerialization and has no
 * JSON name, unlike every other field. Apart from userId, the fields are package-private, so
 * UserConfig, in the same package, reads them directly.
 */
package us.tallerio.zus.config.userconfig;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import us.tallerio.zus.api.common.serialization.SkipSerialization;

public class UserConfigDO extends RealmObject {
    /**
     * As the primary key, each user id identifies one record, and UserConfig(String) sets it when
     * it builds a fresh record.
     */
    @PrimaryKey
    @SkipSerialization
    public String userId;
    @SerializedName("mileage_currency")
    String mileageCurrency;
    @SerializedName("mileage_currency_symbol")
    String mileageCurrencySymbol;
    @SerializedName("mileage_custom_rate_personal")
    double mileageCustomRatePersonal;
    @SerializedName("mileage_custom_rate_business")
    double mileageCustomRateBusiness;
    @SerializedName("mileage_custom_distance_unit")
    String mileageCustomDistanceUnit;
    @SerializedName("mileage_country_code")
    String mileageCountryCode;
    @SerializedName("mileage_enabled")
    boolean mileageEnabled;

    @SerializedName("car_finder_distance_unit")
    String carFinderDistanceUnit;

    @SerializedName("disturb_free_zone_enabled")
    boolean disturbFreeZoneEnabled;

    @SerializedName("parking_notification_enabled")
    boolean parkingNotificationEnabled;

    @SerializedName("mining_enabled")
    boolean miningEnabled;

    @SerializedName("project_c_enabled")
    boolean projectCEnabled;

    @SerializedName("pressure_unit")
    String pressureUnit;
    @SerializedName("speed_unit")
    String speedUnit;
    @SerializedName("temperature_unit")
    String temperatureUnit;

    /**
     * Realm needs a public no-argument constructor, and Gson uses it when one exists. A JSON
     * object that lacks the mileage_enabled or parking_notification_enabled key therefore keeps
     * these true values, while the other flags stay false.
     */
    public UserConfigDO() {
        mileageEnabled = true;
        parkingNotificationEnabled = true;
    }

    /**
     * Realm's accessor of the primary key, as its generated proxy names it.
     */
    public void realmSet$userId(String value) {
        userId = value;
    }
}
