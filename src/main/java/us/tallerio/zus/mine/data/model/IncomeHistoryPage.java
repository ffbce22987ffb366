/*
 * Gson-mapped page of income records with paging fields; getIncomeList never returns null.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IncomeHistoryPage {

  @SerializedName("last_time")
  public long lastTime;

  @SerializedName("current_total")
  public int currentTotal;

  @SerializedName("total_per_page")
  public int totalPerPage;

  @SerializedName("data")
  public List<IncomeRecord> data;

  /**
   * When data is null, each call makes a fresh list, so items added to it are not kept.
   */
  public List<IncomeRecord> getIncomeList() {
    return data != null ? data : new ArrayList<>();
  }
}
