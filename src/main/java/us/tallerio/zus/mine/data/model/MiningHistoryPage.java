/*
 * Gson-mapped page of mining history entries; unlike IncomeHistoryPage, it has no null-safe
 * getter, so data may be null.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiningHistoryPage {

  @SerializedName("last_time")
  public long lastTime;

  @SerializedName("current_total")
  public int currentTotal;

  @SerializedName("total_per_page")
  public int totalPerPage;

  @SerializedName("data")
  public List<MiningHistoryDO> data;
}
