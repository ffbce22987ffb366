/*
 * User record that is both a Gson model and a Realm object: SerializedName binds each field to its
 * JSON key from the auth API, and the same object is stored as JSON by UserLocalStore. Nested
 * avatar, VIP info, subscriptions and config arrive as their own entity types. Fields are public,
 * so the getters are plain reads.
 */
package us.tallerio.zus.account.auth.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import us.tallerio.zus.config.userconfig.UserConfigDO;
import us.tallerio.zus.subscription.data.entity.SubscriptionRecord;
import us.tallerio.zus.upload.data.entity.UploadFileDO;

public class UserDO extends RealmObject {

    /**
     * id is the Realm primary key, so two records with the same id cannot coexist in one Realm.
     */
    @PrimaryKey
    @SerializedName("id")
    public String id;
    @SerializedName("status")
    public int status;
    @SerializedName("username")
    public String username;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("email")
    public String email;
    @SerializedName("email_verified")
    public boolean emailVerified;
    @SerializedName("phone")
    public String phoneNumber;
    @SerializedName("avatar")
    public UploadFileDO avatar;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("age")
    public int age;
    @SerializedName("gender")
    public String gender;
    /**
     * The JSON key is birthday but the field is birth, held as a long.
     */
    @SerializedName("birthday")
    public long birth;
    @SerializedName("country")
    public String country;
    @SerializedName("state")
    public String state;
    /**
     * amazonName, registerFrom and shopifyUserId, like status, have no getter and are read only as
     * fields.
     */
    @SerializedName("amazon_name")
    public String amazonName;
    @SerializedName("register_from")
    public String registerFrom;
    @SerializedName("shopify_user_id")
    public String shopifyUserId;

    @SerializedName("tracking_level")
    public int trackingLevel;
    /**
     * When vip_info is absent from a response, Gson leaves this field null.
     */
    @SerializedName("vip_info")
    public UserVipInfoDO vipInfo;
    /**
     * The subscription_info array maps to a RealmList so the records can be held in Realm as well.
     */
    @SerializedName("subscription_info")
    public RealmList<SubscriptionRecord> subscriptions;

    @SerializedName("config")
    public UserConfigDO config;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public boolean getEmailVerified() {
        return emailVerified;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public UploadFileDO getAvatar() {
        return avatar;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public long getBirth() {
        return birth;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public int getTrackingLevel() {
        return trackingLevel;
    }

    public UserVipInfoDO getVipInfo() {
        return vipInfo;
    }

    public RealmList<SubscriptionRecord> getSubscriptions() {
        return subscriptions;
    }

    public UserConfigDO getConfig() {
        return config;
    }
}
