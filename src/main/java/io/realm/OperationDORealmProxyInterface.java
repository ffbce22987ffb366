package io.realm;

/**
 * Accessors of the fields that OperationDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface OperationDORealmProxyInterface {
    public String realmGet$clickUrl();
    public void realmSet$clickUrl(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public long realmGet$endedAt();
    public void realmSet$endedAt(long value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public long realmGet$saveTime();
    public void realmSet$saveTime(long value);
    public long realmGet$startedAt();
    public void realmSet$startedAt(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
}
