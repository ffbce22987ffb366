package io.realm;

/**
 * Accessors of the fields that SafetyIssueDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface SafetyIssueDORealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public long realmGet$time();
    public void realmSet$time(long value);
    public boolean realmGet$isNew();
    public void realmSet$isNew(boolean value);
    public boolean realmGet$showTimeline();
    public void realmSet$showTimeline(boolean value);
    public String realmGet$obdPidCode();
    public void realmSet$obdPidCode(String value);
    public String realmGet$obdPidCodeId();
    public void realmSet$obdPidCodeId(String value);
    public boolean realmGet$isObdProIssue();
    public void realmSet$isObdProIssue(boolean value);
    public int realmGet$tireIndex();
    public void realmSet$tireIndex(int value);
    public String realmGet$tirePressureVal();
    public void realmSet$tirePressureVal(String value);
    public String realmGet$tireTemperatureVal();
    public void realmSet$tireTemperatureVal(String value);
    public float realmGet$voltageHighValue();
    public void realmSet$voltageHighValue(float value);
    public float realmGet$voltageLowValue();
    public void realmSet$voltageLowValue(float value);
    public float realmGet$voltageDeclineRate();
    public void realmSet$voltageDeclineRate(float value);
}
