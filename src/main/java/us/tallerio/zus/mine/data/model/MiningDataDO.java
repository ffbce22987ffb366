/*
 * Realm-stored field entry of a mining device, listed under MiningDeviceDO.fields and keyed by
 * deviceType.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MiningDataDO extends RealmObject {

  @SerializedName("type")
  public String type;

  @SerializedName("enabled")
  public boolean enabled;

  /**
   * Defaults to "", so instances whose key is never set all share the primary key "".
   */
  @PrimaryKey
  public String deviceType = "";

  public String realmGet$type() {
    return type;
  }

  public void realmSet$deviceType(String value) {
    deviceType = value;
  }
}
