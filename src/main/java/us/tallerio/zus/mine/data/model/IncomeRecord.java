/*
 * Gson-mapped income entry; MiningRewardDO copies its time, amount and token symbol and type.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

public class IncomeRecord {

  @PrimaryKey
  public String id;

  @SerializedName("created_at")
  public long createdAt;

  @SerializedName("type")
  public String type;

  @SerializedName("source_type")
  public String sourceType;

  @SerializedName("amount")
  public double amount;

  /**
   * May be null, and MiningRewardDO then keeps its default symbol.
   */
  @SerializedName("token_info")
  public TokenInfo tokenInfo;

}
