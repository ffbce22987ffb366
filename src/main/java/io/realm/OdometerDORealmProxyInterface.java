package io.realm;

/**
 * Accessors of the fields that OdometerDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface OdometerDORealmProxyInterface {
    public long realmGet$value();
    public void realmSet$value(long value);
    public int realmGet$year();
    public void realmSet$year(int value);
}
