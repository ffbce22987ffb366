package io.realm;

/**
 * Accessors of the fields that VoltageHistoryDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface VoltageHistoryDORealmProxyInterface {
    public int realmGet$day();
    public void realmSet$day(int value);
    public String realmGet$local_id();
    public void realmSet$local_id(String value);
    public float realmGet$max();
    public void realmSet$max(float value);
    public float realmGet$min();
    public void realmSet$min(float value);
    public int realmGet$month();
    public void realmSet$month(int value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$vehicle_id();
    public void realmSet$vehicle_id(String value);
    public int realmGet$year();
    public void realmSet$year(int value);
}
