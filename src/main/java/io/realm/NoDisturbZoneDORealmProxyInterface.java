package io.realm;

/**
 * Accessors of the fields that NoDisturbZoneRecord stores, one realmGet$/realmSet$ pair per field.
 */
public interface NoDisturbZoneDORealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public double realmGet$lng();
    public void realmSet$lng(double value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public float realmGet$radius();
    public void realmSet$radius(float value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
    public boolean realmGet$valid();
    public void realmSet$valid(boolean value);
    public String realmGet$localId();
    public void realmSet$localId(String value);
}
