/*
 * Realm-only device record with no JSON mapping: an id used as primary key, identifier, owner,
 * type, vehicle link and two timestamps. It declares no constructor, so every field starts null or
 * 0 until set, and its accessors read and write the public fields directly.
 */
package us.tallerio.zus.app.data.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("unused")
public class DeviceLocalDO extends RealmObject {

    /**
     * Shared placeholder whose id is null; as one static object, changes to it affect every user
     * of NULL.
     */
    public static final DeviceLocalDO NULL = new DeviceLocalDO();

    /**
     * Primary key; saving with an id that is already stored replaces that row.
     */
    @PrimaryKey
    public String id;
    public String identifier;
    public String userId;
    public String type;
    public long createdAt;
    public long updatedAt;
    public String vehicleId;

    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String value) {
        id = value;
    }

    public String realmGet$identifier() {
        return identifier;
    }

    public void realmSet$identifier(String value) {
        identifier = value;
    }

    public String realmGet$userId() {
        return userId;
    }

    public void realmSet$userId(String value) {
        userId = value;
    }

    public String realmGet$type() {
        return type;
    }

    public void realmSet$type(String value) {
        type = value;
    }

    public long realmGet$createdAt() {
        return createdAt;
    }

    public void realmSet$createdAt(long value) {
        createdAt = value;
    }

    public long realmGet$updatedAt() {
        return updatedAt;
    }

    public void realmSet$updatedAt(long value) {
        updatedAt = value;
    }

    public String realmGet$vehicleId() {
        return vehicleId;
    }

    public void realmSet$vehicleId(String value) {
        vehicleId = value;
    }
}
