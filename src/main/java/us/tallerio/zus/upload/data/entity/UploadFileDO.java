package us.tallerio.zus.upload.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UploadFileDORealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A file stored by the server (/common/file): its name, its MIME type and the URL it is served
 * from. Held as the avatar of users and vehicles and as the photo of a parking record.
 */
public class UploadFileDO extends RealmObject implements UploadFileDORealmProxyInterface {

    @SerializedName("mime_type")
    public String mimeType;

    @SerializedName("name")
    public String name;

    @SerializedName("url")
    public String url;

    /**
     * Only a Realm proxy instance injects its object context; plain instances skip this.
     */
    public UploadFileDO() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUrl() {
        return realmGet$url();
    }

    @Override
    public String realmGet$mimeType() {
        return mimeType;
    }

    @Override
    public void realmSet$mimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
