package io.realm;

/**
 * Accessors of the fields that FamilyShareWithDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface FamilyShareWithDORealmProxyInterface {
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$ownerEmail();
    public void realmSet$ownerEmail(String value);
    public String realmGet$ownerId();
    public void realmSet$ownerId(String value);
    public long realmGet$requestedAt();
    public void realmSet$requestedAt(long value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$toEmail();
    public void realmSet$toEmail(String value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
}
