package us.tallerio.zus.app.data.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("unused")
public class DeviceLocalDO extends RealmObject {

    /**
     * Shared empty instance; its fields are all null or zero.
     */
    public static final DeviceLocalDO NULL = new DeviceLocalDO();

    @PrimaryKey
    public String id;
    public String identifier;
    public String userId;
    public String type;
    public long createdAt;
    public long updatedAt;
    public String vehicleId;
}
