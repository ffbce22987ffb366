package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of /car_block/wallet/balance/unified: a balance and the token it is held in.
 * MiningBalanceBO wraps it and is Serializable, so this is too.
 */
public class MiningBalanceDO implements Serializable {

  @SerializedName("balance")
  public double balance;

  @SerializedName("token")
  public BalanceTypeDO balanceTypeDO;

  public static class BalanceTypeDO implements Serializable {

    @SerializedName("symbol")
    public String symbol;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("currency_name")
    public String currencyName;
  }
}
