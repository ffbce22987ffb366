package io.realm;

/**
 * Accessors of the fields that VoltageRealTimeDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface VoltageRealTimeDORealmProxyInterface {
    public String realmGet$localId();
    public void realmSet$localId(String value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public float realmGet$voltage();
    public void realmSet$voltage(float value);
}
