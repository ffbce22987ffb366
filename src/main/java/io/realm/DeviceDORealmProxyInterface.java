/*
 * Declares a getter and setter pair, prefixed realmGet$ and realmSet$, for each field of a device
 * record: String identifiers and codes, long counters for bound, created and updated values, two
 * boolean flags, and a list of HardwareDO elements.
 */
package io.realm;

import us.tallerio.zus.app.data.entity.HardwareDO;

public interface DeviceDORealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$localId();
    public void realmSet$localId(String value);
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public long realmGet$boundAt();
    public void realmSet$boundAt(long value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    public String realmGet$firmware();
    public void realmSet$firmware(String value);
    public boolean realmGet$valid();
    public void realmSet$valid(boolean value);
    public boolean realmGet$lccSendCoupon();
    public void realmSet$lccSendCoupon(boolean value);
    public String realmGet$dealershipCode();
    public void realmSet$dealershipCode(String value);
    public String realmGet$dealershipId();
    public void realmSet$dealershipId(String value);
    /**
     * This is the only list-valued pair here. It holds HardwareDO elements in a RealmList, in
     * contrast to the scalar String, long and boolean pairs above.
     */
    public RealmList<HardwareDO> realmGet$mHardwareDOList();
    public void realmSet$mHardwareDOList(RealmList<HardwareDO> value);
}
