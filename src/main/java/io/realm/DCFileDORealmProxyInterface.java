package io.realm;

/**
 * Accessors of the fields that DCFileDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface DCFileDORealmProxyInterface {
    public String realmGet$localId();
    public void realmSet$localId(String value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    public String realmGet$filePath();
    public void realmSet$filePath(String value);
    public String realmGet$filePathSmall();
    public void realmSet$filePathSmall(String value);
    public long realmGet$fileSize();
    public void realmSet$fileSize(long value);
    public long realmGet$createAt();
    public void realmSet$createAt(long value);
    public String realmGet$attr();
    public void realmSet$attr(String value);
    public boolean realmGet$download();
    public void realmSet$download(boolean value);
}
