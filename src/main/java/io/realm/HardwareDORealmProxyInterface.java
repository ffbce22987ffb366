/*
 * Declares realmGet$ and realmSet$ pairs for a hardware record's String fields, two long fields
 * and one LatestFirmwareDO reference.
 */
package io.realm;

import us.tallerio.zus.app.data.entity.LatestFirmwareDO;

public interface HardwareDORealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public String realmGet$hardwareType();
    public void realmSet$hardwareType(String value);
    public String realmGet$hardwareVersion();
    public void realmSet$hardwareVersion(String value);
    public String realmGet$firmwareVersion();
    public void realmSet$firmwareVersion(String value);
    /**
     * The only pair typed as another entity class rather than a String or long.
     */
    public LatestFirmwareDO realmGet$latestFirmwareDO();
    public void realmSet$latestFirmwareDO(LatestFirmwareDO value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
}
