package io.realm;

/**
 * Accessors of the fields that LatestFirmwareDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface LatestFirmwareDORealmProxyInterface {
    public String realmGet$downloadUrl();
    public void realmSet$downloadUrl(String value);
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    public long realmGet$fileSize();
    public void realmSet$fileSize(long value);
    public String realmGet$firmwareVersion();
    public void realmSet$firmwareVersion(String value);
    public String realmGet$hardwareType();
    public void realmSet$hardwareType(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$releaseNote();
    public void realmSet$releaseNote(String value);
    public String realmGet$signature();
    public void realmSet$signature(String value);
    public int realmGet$warningLevel();
    public void realmSet$warningLevel(int value);
}
