/*
 * Realm-persisted description of the newest firmware for a hardware type, parsed from JSON by Gson
 * and linked from HardwareDO.latestFirmwareDO. FirmwareManager reads its version, size, file name,
 * note, signature, URL and warning level through the realmGet$ accessors, which return the plain
 * fields.
 */
package us.tallerio.zus.app.data.entity;

import com.google.gson.annotations.SerializedName;

import io.realm.LatestFirmwareDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class LatestFirmwareDO extends RealmObject implements LatestFirmwareDORealmProxyInterface {
    /**
     * Warning levels compared in FirmwareManager.isNeedShowRedDot: only LEVEL_SHOW_RED_DOT turns
     * the dot on, and any other int leaves it off.
     */
    public static final int LEVEL_NO_RED_DOT = 0;
    public static final int LEVEL_SHOW_RED_DOT = 1;

    /**
     * The JSON key is "filename" and the size key is "filesize", both lowercase with no separator,
     * unlike the other keys.
     */
    @SerializedName("filename")
    public String fileName;

    /**
     * Returned by FirmwareManager.getTotalSize.
     */
    @SerializedName("filesize")
    public long fileSize;

    @SerializedName("hardware_type")
    public String hardwareType;

    /**
     * Filled from the JSON key "url".
     */
    @SerializedName("url")
    public String downloadUrl;

    @SerializedName("firmware_version")
    public String firmwareVersion;

    /**
     * Primary key: Realm keeps at most one stored record per id.
     */
    @PrimaryKey
    @SerializedName("id")
    public String id;

    /**
     * Passed out unchanged by FirmwareManager.getSignature; nothing here checks it.
     */
    @SerializedName("signature")
    public String signature;

    /**
     * Read only as an equality test against LEVEL_SHOW_RED_DOT.
     */
    @SerializedName("warning_level")
    public int warningLevel;

    @SerializedName("release_note")
    public String releaseNote;

    /**
     * A Realm proxy subclass gets its object context injected here; plain instances skip the call.
     */
    public LatestFirmwareDO() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$downloadUrl() {
        return downloadUrl;
    }

    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public long realmGet$fileSize() {
        return fileSize;
    }

    @Override
    public String realmGet$firmwareVersion() {
        return firmwareVersion;
    }

    @Override
    public String realmGet$hardwareType() {
        return hardwareType;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$releaseNote() {
        return releaseNote;
    }

    @Override
    public String realmGet$signature() {
        return signature;
    }

    @Override
    public int realmGet$warningLevel() {
        return warningLevel;
    }

    @Override
    public void realmSet$downloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void realmSet$fileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public void realmSet$firmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public void realmSet$hardwareType(String hardwareType) {
        this.hardwareType = hardwareType;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$releaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    @Override
    public void realmSet$signature(String signature) {
        this.signature = signature;
    }

    @Override
    public void realmSet$warningLevel(int warningLevel) {
        this.warningLevel = warningLevel;
    }
}
