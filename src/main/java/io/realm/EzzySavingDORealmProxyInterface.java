package io.realm;

/**
 * Accessors of the fields that TripSummary stores, one realmGet$/realmSet$ pair per field.
 */
public interface EzzySavingDORealmProxyInterface {
    public int realmGet$efficient();
    public void realmSet$efficient(int value);
    public long realmGet$endTime();
    public void realmSet$endTime(long value);
    public int realmGet$hardAccel();
    public void realmSet$hardAccel(int value);
    public int realmGet$hardBreak();
    public void realmSet$hardBreak(int value);
    public int realmGet$highRev();
    public void realmSet$highRev(int value);
    public int realmGet$idling();
    public void realmSet$idling(int value);
    public String realmGet$localId();
    public void realmSet$localId(String value);
    public int realmGet$speeding();
    public void realmSet$speeding(int value);
    public long realmGet$startTime();
    public void realmSet$startTime(long value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
}
