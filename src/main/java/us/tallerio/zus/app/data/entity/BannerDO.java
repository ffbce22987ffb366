package us.tallerio.zus.app.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("unused")
public class BannerDO extends RealmObject {
    @SerializedName("id")
    public String id;
    @SerializedName("started_at")
    public long startedAt;
    @SerializedName("ended_at")
    public long endedAt;
    @SerializedName("show_time")
    public int showTime;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("click_url")
    public String clickUrl;

    public boolean hasShown;
    public long lastShowTime; // The last time the banner has shown
    @SerializedName("periodTime")
    public int periodTime;

    /**
     * The fixed key means only one banner row exists. Storing a new banner replaces the old one.
     */
    @PrimaryKey
    String key;

    public BannerDO() {
        key = "app_banner";
    }
}
