/*
 * Gson-mapped storage details: shared space size and power per unit of space.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

public class StorageInfo {

  @SerializedName("shared_space_size")
  public long sharedSpaceSize;

  @SerializedName("unit_power")
  public float unitPower;

}
