package io.realm;

/**
 * Accessors of the DTCDO fields that callers read through the proxy, one realmGet$ per field.
 */
public interface DTCDORealmProxyInterface {
    public String realmGet$id();
    public String realmGet$vehicleId();
    public long realmGet$occurredAt();
    public String realmGet$code();
    public boolean realmGet$isObdProIssue();
}
