/*
 * Gson-mapped token details nested in IncomeRecord; MiningRewardDO copies its symbol and type.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

public class TokenInfo {

  /**
   * currency symbol
   */
  @SerializedName("symbol")
  public String symbol;

  /**
   * token type
   */
  @SerializedName("type")
  public String type;

  /**
   * currency name
   */
  @SerializedName("name")
  public String name;
}
