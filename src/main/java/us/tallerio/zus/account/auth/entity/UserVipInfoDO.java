/*
 * Expiry time and owner id of a user's VIP status, read from the vip_info JSON object.
 */
package us.tallerio.zus.account.auth.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class UserVipInfoDO extends RealmObject {

    @SerializedName("expired_at")
    public long expiredAt;

    @SerializedName("user_id")
    public String userId;

    public long getExpiredAt() {
        return expiredAt;
    }
}
