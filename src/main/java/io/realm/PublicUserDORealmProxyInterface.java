package io.realm;

import us.tallerio.zus.upload.data.entity.UploadFileDO;

/**
 * Accessors of the fields that PublicUserDO stores, one realmGet$/realmSet$ pair per field.
 */
public interface PublicUserDORealmProxyInterface {
    public UploadFileDO realmGet$avatar();
    public void realmSet$avatar(UploadFileDO value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$countryCode();
    public void realmSet$countryCode(String value);
    public long realmGet$createdAt();
    public void realmSet$createdAt(long value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public long realmGet$updatedAt();
    public void realmSet$updatedAt(long value);
}
