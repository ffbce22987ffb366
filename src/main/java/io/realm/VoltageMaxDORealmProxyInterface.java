package io.realm;

/**
 * Accessors of the fields that VoltageMaxDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface VoltageMaxDORealmProxyInterface {
    public long realmGet$date();
    public void realmSet$date(long value);
    public String realmGet$local_id();
    public void realmSet$local_id(String value);
    public String realmGet$vehicle_id();
    public void realmSet$vehicle_id(String value);
    public float realmGet$voltage();
    public void realmSet$voltage(float value);
}
