/*
 * Realm-stored shared space size. Every default-constructed instance gets the fixed key "localId",
 * so they all map to one row.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class StorageDO extends RealmObject {

  /**
   * Marks a size not yet received; StorageWrapper.getPower turns any negative size into zero
   * power.
   */
  public static final long NULL = -1L;

  @SerializedName("shared_space_size")
  public long sharedSpaceSize;

  @PrimaryKey
  String localId;

  public StorageDO() {
    localId = "localId";
    sharedSpaceSize = NULL;
  }

  public long realmGet$sharedSpaceSize() {
    return sharedSpaceSize;
  }
}
