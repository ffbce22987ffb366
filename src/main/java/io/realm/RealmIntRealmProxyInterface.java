package io.realm;

/**
 * Accessors of the fields that RealmInt stores, one realmGet$/realmSet$ pair per field.
 */
public interface RealmIntRealmProxyInterface {
    public int realmGet$mValue();
    public void realmSet$mValue(int value);
}
