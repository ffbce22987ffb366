package io.realm;

/**
 * Accessors of the fields that RealmDouble stores, one realmGet$/realmSet$ pair per field.
 */
public interface RealmDoubleRealmProxyInterface {
    public double realmGet$mValue();
    public void realmSet$mValue(double value);
}
