/*
 * Realm-stored power value per type; type is the primary key, so each type has one row.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MiningPowerDO extends RealmObject {

  @SerializedName("type")
  @PrimaryKey
  public String type;

  @SerializedName("value")
  public float value;

}
