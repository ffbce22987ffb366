/*
 * A Gson model of withdrawal details. It holds the daily limit and the amount already used today,
 * the mining account, and the list of bound wallets, each read from its JSON key.
 */
package us.tallerio.zus.mine.ui.withdrawal.data.detail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import us.tallerio.zus.mine.data.model.MiningAccount;
import us.tallerio.zus.mine.data.model.WalletDO;

public class WithdrawalInfo {
    @SerializedName("limit_per_day")
    public int limitPerDay;

    @SerializedName("used_limit_per_day")
    public int usedLimitPerDay;

    @SerializedName("wallet")
    public MiningAccount wallet;

    @SerializedName("bound_wallets")
    public List<WalletDO> boundWallets;
}
