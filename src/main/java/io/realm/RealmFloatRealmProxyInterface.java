package io.realm;

/**
 * Accessors of the fields that RealmFloat stores, one realmGet$/realmSet$ pair per field.
 */
public interface RealmFloatRealmProxyInterface {
    public float realmGet$mValue();
    public void realmSet$mValue(float value);
}
