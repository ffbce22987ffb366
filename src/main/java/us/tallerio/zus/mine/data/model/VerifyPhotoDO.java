/*
 * Realm-stored photo reference with mime type, name and url, used as VerifyIDDO's front and
 * handheld photos. It declares no primary key.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class VerifyPhotoDO extends RealmObject {

  @SerializedName("mime_type")
  public String mimeType;

  @SerializedName("name")
  public String name;

  @SerializedName("url")
  public String url;

  /**
   * The realmGet$ and realmSet$ pairs read and write the fields directly, with no checks.
   */
  public String realmGet$url() {
    return url;
  }

  public void realmSet$url(String value) {
    url = value;
  }

  public String realmGet$mimeType() {
    return mimeType;
  }

  public void realmSet$mimeType(String value) {
    mimeType = value;
  }

  public String realmGet$name() {
    return name;
  }

  public void realmSet$name(String value) {
    name = value;
  }
}
