/*
 * Gson-mapped mining account snapshot: balance, claimable tokens, whether today's claim happened
 * and the claim countdown.
 */
package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

public class MiningAccount {

  @SerializedName("balance")
  public double balance;

  @SerializedName("claim_token")
  public double claimToken;

  @SerializedName("today_claimed")
  public boolean todayClaimed;

  @SerializedName("claim_countdown")
  public long claimCountdown;

  /**
   * token generate time
   */
  @SerializedName("token_generate_time")
  public String tokenGenerateTime;
}
