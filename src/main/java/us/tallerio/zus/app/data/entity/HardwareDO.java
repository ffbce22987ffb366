/*
 * Realm-persisted record of one hardware unit of a device, filled from JSON through Gson key names
 * and linked to its newest available firmware. The realmGet$ and realmSet$ accessors implement the
 * Realm proxy interface over the plain fields. FirmwareManager reads the type, the versions and
 * the firmware link through these accessors.
 */
package us.tallerio.zus.app.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.HardwareDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class HardwareDO extends RealmObject implements HardwareDORealmProxyInterface {
    /**
     * Type strings in the deviceType_suffix form that FirmwareManager builds and matches by
     * substring.
     */
    public static final String DCAM_WIFI = "dcam_wifi";
    /**
     * Equals the Java field name of deviceId, unlike its JSON key "device_id".
     */
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String BCAM_WIFI = "bcam_wifi";
    public static final String BCAM_BT = "bcam_bt";

    @SerializedName("created_at")
    public long createdAt;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("firmware_version")
    public String firmwareVersion;

    /**
     * Matched by substring against "wifi" or "bt" in FirmwareManager.selectHardware.
     */
    @SerializedName("hardware_type")
    public String hardwareType;

    @SerializedName("hardware_version")
    public String hardwareVersion;

    /**
     * Primary key: Realm keeps at most one stored record per id.
     */
    @PrimaryKey
    @SerializedName("id")
    public String id;

    /**
     * Link to a separate Realm object; it may be null, which FirmwareManager.isLatestFirmwareEmpty
     * checks.
     */
    @SerializedName("latest_firmware")
    public LatestFirmwareDO latestFirmwareDO;

    @SerializedName("updated_at")
    public long updatedAt;

    /**
     * When the instance is a Realm proxy subclass, its object context is injected at construction;
     * plain instances skip this.
     */
    public HardwareDO() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public long realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$deviceId() {
        return deviceId;
    }

    @Override
    public String realmGet$firmwareVersion() {
        return firmwareVersion;
    }

    @Override
    public String realmGet$hardwareType() {
        return hardwareType;
    }

    @Override
    public String realmGet$hardwareVersion() {
        return hardwareVersion;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public LatestFirmwareDO realmGet$latestFirmwareDO() {
        return latestFirmwareDO;
    }

    @Override
    public long realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$createdAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$deviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void realmSet$firmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public void realmSet$hardwareType(String hardwareType) {
        this.hardwareType = hardwareType;
    }

    @Override
    public void realmSet$hardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$latestFirmwareDO(LatestFirmwareDO latestFirmwareDO) {
        this.latestFirmwareDO = latestFirmwareDO;
    }

    @Override
    public void realmSet$updatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
