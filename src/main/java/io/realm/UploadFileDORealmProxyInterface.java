package io.realm;

/**
 * Accessors of the fields that UploadFileDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface UploadFileDORealmProxyInterface {
    public String realmGet$mimeType();
    public void realmSet$mimeType(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
