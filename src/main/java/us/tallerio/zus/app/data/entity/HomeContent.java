/*
 * Gson container pairing the app banner with the timeline activity read from one response.
 */
package us.tallerio.zus.app.data.entity;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class HomeContent {
    @SerializedName("app_banner")
    public BannerDO banner;
    @SerializedName("timeline_activity")
    public OperationDO timeline;
}
