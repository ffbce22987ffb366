/*
 * Realm entity for the app banner as read from JSON, plus two fields that record whether and when
 * it was shown. The constructor fixes the primary key, so stored banners share one row and saving
 * a new banner replaces the previous one. The realmGet$ and realmSet$ methods read and write the
 * public fields.
 */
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
    /**
     * Unlike the snake_case keys above, this JSON key is camelCase and must match the server
     * exactly.
     */
    @SerializedName("periodTime")
    public int periodTime;

    @PrimaryKey
    String key;

    /**
     * Every banner starts with the same key, so insertOrUpdate overwrites the earlier row instead
     * of adding one; realmSet$key can change it.
     */
    public BannerDO() {
        key = "app_banner";
    }

    /**
     * Accessors read and write the public fields directly, with no checks or conversion.
     */
    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String value) {
        id = value;
    }

    public long realmGet$startedAt() {
        return startedAt;
    }

    public void realmSet$startedAt(long value) {
        startedAt = value;
    }

    public long realmGet$endedAt() {
        return endedAt;
    }

    public void realmSet$endedAt(long value) {
        endedAt = value;
    }

    public int realmGet$showTime() {
        return showTime;
    }

    public void realmSet$showTime(int value) {
        showTime = value;
    }

    public String realmGet$imageUrl() {
        return imageUrl;
    }

    public void realmSet$imageUrl(String value) {
        imageUrl = value;
    }

    public String realmGet$clickUrl() {
        return clickUrl;
    }

    public void realmSet$clickUrl(String value) {
        clickUrl = value;
    }

    public boolean realmGet$hasShown() {
        return hasShown;
    }

    public void realmSet$hasShown(boolean value) {
        hasShown = value;
    }

    public long realmGet$lastShowTime() {
        return lastShowTime;
    }

    public void realmSet$lastShowTime(long value) {
        lastShowTime = value;
    }

    public int realmGet$periodTime() {
        return periodTime;
    }

    public void realmSet$periodTime(int value) {
        periodTime = value;
    }

    public String realmGet$key() {
        return key;
    }

    public void realmSet$key(String value) {
        key = value;
    }
}
