package io.realm;

/**
 * Accessors of the fields that RealmLong stores, one realmGet$/realmSet$ pair per field.
 */
public interface RealmLongRealmProxyInterface {
    public double realmGet$mValue();
    public void realmSet$mValue(double value);
}
