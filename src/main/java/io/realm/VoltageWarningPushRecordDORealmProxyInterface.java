package io.realm;

/**
 * Accessors of the fields that VoltageWarningPushRecordDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface VoltageWarningPushRecordDORealmProxyInterface {
    public String realmGet$localId();
    public void realmSet$localId(String value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
}
