package io.realm;

/**
 * Accessors of the fields that AlarmRecord stores, one realmGet$/realmSet$ pair per field.
 */
public interface TLAlarmDORealmProxyInterface {
    public float realmGet$alarmRate();
    public void realmSet$alarmRate(float value);
    public long realmGet$alarmStartTime();
    public void realmSet$alarmStartTime(long value);
    public long realmGet$createAt();
    public void realmSet$createAt(long value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$tireIndex();
    public void realmSet$tireIndex(int value);
    public String realmGet$tirePressureVal();
    public void realmSet$tirePressureVal(String value);
    public String realmGet$tireTemperatureVal();
    public void realmSet$tireTemperatureVal(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public float realmGet$voltageHighValue();
    public void realmSet$voltageHighValue(float value);
}
