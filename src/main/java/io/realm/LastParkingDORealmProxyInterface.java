/*
 * Declares realmGet$ and realmSet$ pairs for a parking record: String ids and address, a long
 * parkingAt, double lat and lng, a float accuracy, a boolean isSynced, and two single-object
 * references.
 */
package io.realm;

import us.tallerio.zus.app.data.entity.PublicUserDO;
import us.tallerio.zus.upload.data.entity.UploadFileDO;

public interface LastParkingDORealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$localId();
    public void realmSet$localId(String value);
    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public long realmGet$parkingAt();
    public void realmSet$parkingAt(long value);
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public double realmGet$lng();
    public void realmSet$lng(double value);
    public float realmGet$accuracy();
    public void realmSet$accuracy(float value);
    public String realmGet$address();
    public void realmSet$address(String value);
    /**
     * Typed as UploadFileDO from the upload package, unlike the PublicUserDO pair, which comes
     * from the app entity package.
     */
    public UploadFileDO realmGet$image();
    public void realmSet$image(UploadFileDO value);
    public boolean realmGet$isSynced();
    public void realmSet$isSynced(boolean value);
    public PublicUserDO realmGet$user();
    public void realmSet$user(PublicUserDO value);
}
