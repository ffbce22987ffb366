/*
 * Realm-stored mining device keyed by its JSON type, holding its MiningDataDO entries as a
 * RealmList.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MiningDeviceDO extends RealmObject {
  @SerializedName("type")
  @PrimaryKey
  public String type;

  /**
   * Nothing in this class fills in each entry's own deviceType key.
   */
  @SerializedName("fields")
  public RealmList<MiningDataDO> fields;

  public String realmGet$type() {
    return type;
  }

  public RealmList<MiningDataDO> realmGet$fields() {
    return fields;
  }
}
