package us.tallerio.zus.mine.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One bound wallet as /car_block/wallet/bound/list, /car_block/wallet/bind and
 * /car_block/withdrawal/info return it. WalletBO wraps it and is passed between screens, so it is
 * Serializable.
 */
public class WalletDO implements Serializable {

  @SerializedName("id")
  public String id;

  /**
   * Wallet type label, see WalletType.
   */
  @SerializedName("type")
  public String type;

  @SerializedName("name")
  public String name;

  @SerializedName("address")
  public String address;

  /**
   * When the wallet was bound, in millis.
   */
  @SerializedName("created_at")
  public long boundAt;
}
