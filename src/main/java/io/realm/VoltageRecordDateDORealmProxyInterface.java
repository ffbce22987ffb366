package io.realm;

/**
 * Accessors of the fields that VoltageRecordDateDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface VoltageRecordDateDORealmProxyInterface {
    public int realmGet$day();
    public void realmSet$day(int value);
    public String realmGet$local_id();
    public void realmSet$local_id(String value);
    public int realmGet$month();
    public void realmSet$month(int value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$vehicle_id();
    public void realmSet$vehicle_id(String value);
    public int realmGet$year();
    public void realmSet$year(int value);
}
