package io.realm;

/**
 * Accessors of the fields that VehicleLastUpdateTimeDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface VehicleLastUpdateTimeDORealmProxyInterface {
    public int realmGet$day();
    public void realmSet$day(int value);
    public int realmGet$hour();
    public void realmSet$hour(int value);
    public int realmGet$minute();
    public void realmSet$minute(int value);
    public int realmGet$month();
    public void realmSet$month(int value);
    public int realmGet$second();
    public void realmSet$second(int value);
    public String realmGet$vehicle_id();
    public void realmSet$vehicle_id(String value);
    public int realmGet$year();
    public void realmSet$year(int value);
}
