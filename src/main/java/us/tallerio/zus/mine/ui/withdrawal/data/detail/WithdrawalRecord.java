/*
 * A Gson model of one withdrawal entry. It holds the id, the amount, the destination address, the
 * status, the created and updated timestamps and a ttl, mapped from JSON keys; the numbers are
 * read as a double and as longs.
 */
package us.tallerio.zus.mine.ui.withdrawal.data.detail;

import com.google.gson.annotations.SerializedName;

public class WithdrawalRecord {
    @SerializedName("id")
    public String id;

    @SerializedName("amount")
    public double amount;

    @SerializedName("to_address")
    public String toAddress;

    @SerializedName("status")
    public String status;

    @SerializedName("created_at")
    public long createdAt;

    @SerializedName("updated_at")
    public long updatedAt;

    @SerializedName("ttl")
    public long ttl;
}
