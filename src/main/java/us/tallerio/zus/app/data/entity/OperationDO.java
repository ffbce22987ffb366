/*
 * Realm-persisted record of one server-defined item with a title, content, image and click URLs,
 * and a start and end time, parsed from JSON by Gson. The realmGet$ and realmSet$ accessors
 * implement the Realm proxy interface over the plain fields, with id as the primary key.
 */
package us.tallerio.zus.app.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.OperationDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class OperationDO extends RealmObject implements OperationDORealmProxyInterface {

    /**
     * Gson keys here use snake_case; only saveTime keeps a camelCase key.
     */
    @SerializedName(value = "click_url")
    public String clickUrl;

    @SerializedName(value = "content")
    public String content;

    @SerializedName(value = "created_at")
    public long createdAt;

    /**
     * startedAt and endedAt are raw longs; nothing here checks that the start comes before the end
     * or fixes their unit.
     */
    @SerializedName(value = "ended_at")
    public long endedAt;

    @SerializedName(value = "image_url")
    public String imageUrl;

    @SerializedName(value = "started_at")
    public long startedAt;

    @SerializedName(value = "title")
    public String title;

    /**
     * Primary key: Realm keeps at most one stored record per id.
     */
    @PrimaryKey
    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "updated_at")
    public long updatedAt;

    /**
     * Unlike the other fields, its key is "saveTime", so it round-trips through Gson only under
     * that exact name; nothing in this class sets it except the setter.
     */
    @SerializedName(value = "saveTime")
    public long saveTime;

    /**
     * Injects the Realm object context when the instance is a proxy subclass; plain instances skip
     * it.
     */
    public OperationDO() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$clickUrl() {
        return clickUrl;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public long realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public long realmGet$endedAt() {
        return endedAt;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public long realmGet$saveTime() {
        return saveTime;
    }

    @Override
    public long realmGet$startedAt() {
        return startedAt;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public long realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$clickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$createdAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$endedAt(long endedAt) {
        this.endedAt = endedAt;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$saveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    @Override
    public void realmSet$startedAt(long startedAt) {
        this.startedAt = startedAt;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$updatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
