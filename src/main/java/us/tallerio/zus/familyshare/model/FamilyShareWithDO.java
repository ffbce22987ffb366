/*
 * Holds one share record that Gson parses from JSON and Realm stores: who a vehicle is shared
 * with, its status and its timestamps, plus two owner fields that have no JSON key. Realm reaches
 * every persisted field through the realmGet$/realmSet$ pairs. On a plain instance these just read
 * or write the fields, while a Realm proxy subclass overrides them to read and write the database.
 * The public getters go through realmGet$ for that reason.
 */
package us.tallerio.zus.familyshare.model;

import com.google.gson.annotations.SerializedName;

import io.realm.FamilyShareWithDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class FamilyShareWithDO
        extends RealmObject
        implements FamilyShareWithDORealmProxyInterface {

    @SerializedName("created_at")
    public long createdAt;
    /**
     * Realm primary key, so id values must be unique among the stored records.
     */
    @SerializedName("id")
    @PrimaryKey
    public String id;
    @SerializedName("requested_at")
    public long requestedAt;
    @SerializedName("status")
    public int status;
    @SerializedName("to_email")
    public String toEmail;
    @SerializedName("updated_at")
    public long updatedAt;
    @SerializedName("vehicle_id")
    public String vehicleId;
    /**
     * These two fields have no explicit JSON key, unlike the fields above.
     */
    public String ownerEmail;
    public String ownerId;

    public FamilyShareWithDO() {
        // Only a Realm proxy subclass passes this check, and it needs its object context injected
        // before any accessor runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getToEmail() {
        // Reads through realmGet$ so that a managed proxy returns the stored value rather than the
        // plain field.
        return realmGet$toEmail();
    }

    public int getStatus() {
        return realmGet$status();
    }

    public String getId() {
        return realmGet$id();
    }

    public long getRequestedAt() {
        return realmGet$requestedAt();
    }

    @Override
    public long realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$ownerEmail() {
        return ownerEmail;
    }

    @Override
    public String realmGet$ownerId() {
        return ownerId;
    }

    @Override
    public long realmGet$requestedAt() {
        return requestedAt;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$toEmail() {
        return toEmail;
    }

    @Override
    public long realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public String realmGet$vehicleId() {
        return vehicleId;
    }

    @Override
    public void realmSet$createdAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$ownerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    @Override
    public void realmSet$ownerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public void realmSet$requestedAt(long requestedAt) {
        this.requestedAt = requestedAt;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$toEmail(String toEmail) {
        this.toEmail = toEmail;
    }

    @Override
    public void realmSet$updatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$vehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
