package io.realm;

/**
 * Accessors of the fields that MphRecord stores, one realmGet$/realmSet$ pair per field.
 */
public interface MphDORealmProxyInterface {
    public String realmGet$localId();
    public void realmSet$localId(String value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public float realmGet$value();
    public void realmSet$value(float value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
}
