package io.realm;

/**
 * Accessors of the fields that SubscriptionRecord stores, one realmGet$/realmSet$ pair per field.
 */
public interface SubscriptionDORealmProxyInterface {
    public String realmGet$platform();
    public void realmSet$platform(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$identifier();
    public void realmSet$identifier(String value);
    public String realmGet$productId();
    public void realmSet$productId(String value);
    public long realmGet$startedAt();
    public void realmSet$startedAt(long value);
    public long realmGet$endedAt();
    public void realmSet$endedAt(long value);
    public int realmGet$status();
    public void realmSet$status(int value);
}
