package io.realm;

/**
 * Accessors of the fields that BoostRecord stores, one realmGet$/realmSet$ pair per field.
 */
public interface BoostDORealmProxyInterface {
    public String realmGet$localId();
    public void realmSet$localId(String value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public int realmGet$value();
    public void realmSet$value(int value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
}
