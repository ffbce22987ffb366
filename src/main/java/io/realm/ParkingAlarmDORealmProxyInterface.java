package io.realm;

/**
 * Accessors of the fields that ParkingAlarm2 stores, one realmGet$/realmSet$ pair per field.
 */
public interface ParkingAlarmDORealmProxyInterface {
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public long realmGet$triggerTime();
    public void realmSet$triggerTime(long value);
    public long realmGet$duration();
    public void realmSet$duration(long value);
}
