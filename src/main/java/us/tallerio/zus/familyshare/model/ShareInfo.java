/*
 * Groups the sharing user (JSON key by) with the share records sent to others (key with).
 */
package us.tallerio.zus.familyshare.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import us.tallerio.zus.app.data.entity.PublicUserDO;

public class ShareInfo {

    @SerializedName("by")
    public PublicUserDO sharer;
    @SerializedName("with")
    public List<FamilyShareWithDO> sharees;
}
