/*
 * Realm-persisted public profile of a user, parsed from JSON by Gson, holding a name, email,
 * country, timestamps and an avatar link to an UploadFileDO. VehicleWrapper reaches it as a
 * vehicle's owner and reads its email and id through the realmGet$ accessors.
 */
package us.tallerio.zus.app.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.PublicUserDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import us.tallerio.zus.upload.data.entity.UploadFileDO;

public class PublicUserDO extends RealmObject implements PublicUserDORealmProxyInterface {

    /**
     * A linked UploadFileDO rather than a URL string, so it can be null independently of the user.
     */
    @SerializedName(value = "avatar")
    public UploadFileDO avatar;

    /**
     * country and countryCode arrive as separate keys; nothing here keeps them consistent.
     */
    @SerializedName(value = "country")
    public String country;

    @SerializedName(value = "country_code")
    public String countryCode;

    @SerializedName(value = "created_at")
    public long createdAt;

    /**
     * Returned by VehicleWrapper.getOwnerEmail, which assumes the owner link is non-null.
     */
    @SerializedName(value = "email")
    public String email;

    /**
     * firstName and lastName are stored separately; no combined name is built here.
     */
    @SerializedName(value = "first_name")
    public String firstName;

    /**
     * Primary key: Realm keeps at most one stored record per id; VehicleWrapper.getOwnerId returns
     * it.
     */
    @PrimaryKey
    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "last_name")
    public String lastName;

    /**
     * createdAt and updatedAt are raw longs from JSON; this class does not fix their unit.
     */
    @SerializedName(value = "updated_at")
    public long updatedAt;

    /**
     * Injects the Realm object context when the instance is a proxy subclass; plain instances skip
     * it.
     */
    public PublicUserDO() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public UploadFileDO realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$countryCode() {
        return countryCode;
    }

    @Override
    public long realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public long realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$avatar(UploadFileDO avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$countryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void realmSet$createdAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$updatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
