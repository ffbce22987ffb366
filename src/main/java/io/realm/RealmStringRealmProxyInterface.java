package io.realm;

/**
 * Accessors of the fields that RealmString stores, one realmGet$/realmSet$ pair per field.
 */
public interface RealmStringRealmProxyInterface {
    public String realmGet$mValue();
    public void realmSet$mValue(String value);
}
