package io.realm;

/**
 * Accessors of the fields that ObdPid stores, one realmGet$/realmSet$ pair per field.
 */
public interface OBDPIDRealmProxyInterface {
    public String realmGet$causes();
    public void realmSet$causes(String value);
    public String realmGet$chineseShortDescription();
    public void realmSet$chineseShortDescription(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$definition();
    public void realmSet$definition(String value);
    public String realmGet$englishDescription();
    public void realmSet$englishDescription(String value);
    public String realmGet$range();
    public void realmSet$range(String value);
    public String realmGet$symptoms();
    public void realmSet$symptoms(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
