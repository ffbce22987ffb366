/*
 * Carries one firmware component's version and update details for display and download. These are
 * the current and latest version, size, release note, download link, signature, a download status
 * and a type. The short constructor sets only name, current version, status and type, and leaves
 * the other fields null or 0. The full constructor also sets the device type, which has no setter,
 * so it stays null after the short form.
 */
package us.tallerio.zus.cam.camera;

import android.support.annotation.StringRes;

import us.tallerio.util.CommonUtil;
import us.tallerio.zus.app.domain.device.DeviceType;

public class FirmwareInfo {
    /**
     * Values for status: idle, download in progress, and done.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DONE = 2;
    /**
     * Values for type, which tell Bluetooth firmware apart from Wi-Fi firmware.
     */
    public static final String BT_FIRMWARE_TYPE = "FIRMWARE_TYPE_BT";
    public static final String WIFI_FIRMWARE_TYPE = "FIRMWARE_TYPE_WIFI";
    /**
     * Android string resource id for the update tip; it stays 0 until setUpdateTip is called.
     */
    private int updateTipRes;// update tip res

    private DeviceType deviceType;
    private String firmwareName;
    private String currentVersion;// current version of the firmware
    private String latestVersion;// latest version of the firmware
    private String releaseNote;
    private long size;// bytes
    private int status;// one of the STATUS_ constants
    private String type;// wifi or bt

    private String downloadUrl;
    private String signature;// firmware signature.

    public FirmwareInfo(String name, String curVer, int status, String type) {
        this.firmwareName = name;
        this.currentVersion = curVer;
        this.status = status;
        this.type = type;
    }

    public FirmwareInfo(DeviceType deviceType, String name, String curVer, String newVer, long size, String note, int status, String type,
                      String downloadUrl, String signature) {
        this.deviceType = deviceType;
        this.firmwareName = name;
        this.currentVersion = curVer;
        this.latestVersion = newVer;
        this.size = size;
        this.releaseNote = note;
        this.status = status;
        this.type = type;
        this.downloadUrl = downloadUrl;
        this.signature = signature;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public String getFirmwareCurrentVersion() {
        return currentVersion;
    }

    public void setFirmwareCurrentVersion(String firmwareCurrentVersion) {
        this.currentVersion = firmwareCurrentVersion;
    }

    public String getFirmwareLatestVersion() {
        return latestVersion;
    }

    public void setFirmwareLatestVersion(String firmwareLatestVersion) {
        this.latestVersion = firmwareLatestVersion;
    }

    public long getFirmwareSize() {
        return size;
    }

    /**
     * Formats the size through CommonUtil.byteToMB and adds an " MB" suffix. After the short
     * constructor the size is 0.
     */
    public String getFirmwareSizeStr() {
        return CommonUtil.byteToMB(size) + " MB";
    }

    public void setFirmwareSize(long firmwareSize) {
        this.size = firmwareSize;
    }

    public String getFirmwareReleaseNote() {
        return releaseNote;
    }

    public void setFirmwareReleaseNote(String firmwareReleaseNote) {
        this.releaseNote = firmwareReleaseNote;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getUpdateTip(){
        return updateTipRes;
    }

    public void setUpdateTip(@StringRes int updateTip) {
        this.updateTipRes= updateTip;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }
}
