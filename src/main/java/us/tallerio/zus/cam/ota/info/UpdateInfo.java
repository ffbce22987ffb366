/*
 * Holds what is known about one pending Wi-Fi firmware package: the target versions, where the
 * file sits locally, its size, name and MD5 signature. init fills most fields from a stored
 * latest-firmware record, and checkSignature then checks the file on disk against that signature.
 */
package us.tallerio.zus.cam.ota.info;

import us.tallerio.zus.app.data.entity.LatestFirmwareDO;
import us.tallerio.zus.download.DownloadRequest;
import us.tallerio.zus.download.util.StorageUtil;

/**
 * 保存升级包信息
 */

public class UpdateInfo {
    // 升级包固件的额版本
    private String updateFirmware;

    // 升级包固件的硬件版本
    private String updateHardware;

    // 待升级的wifi固件升级包所在的本地文件路径
    private String otaFilePath;

    // 签名，md5
    private String signature;

    // 文件大小
    private long fileSize;

    // 文件名
    private String fileName;

    /**
     * Copies version, size, signature and file name from the record. The local path is not stored
     * in the record; it comes from the destination that a download request for the record's URL
     * would use, so it points at the file the downloader writes. updateHardware is left as it was
     * and is only set through its setter.
     */
    public void init(LatestFirmwareDO firmwareDO) {
        this.updateFirmware = firmwareDO.realmGet$firmwareVersion();
        this.otaFilePath = DownloadRequest.create(firmwareDO.realmGet$downloadUrl()).getDestinationFileUrl();
        this.fileSize = firmwareDO.realmGet$fileSize();
        this.signature = firmwareDO.realmGet$signature();
        this.fileName = firmwareDO.realmGet$fileName();
    }


    public String getUpdateFirmware() {
        return updateFirmware;
    }

    public void setUpdateFirmware(String updateFirmware) {
        this.updateFirmware = updateFirmware;
    }

    public String getUpdateHardware() {
        return updateHardware;
    }

    public void setUpdateHardware(String updateHardware) {
        this.updateHardware = updateHardware;
    }

    public String getOtaFilePath() {
        return otaFilePath;
    }

    public void setOtaFilePath(String otaFilePath) {
        this.otaFilePath = otaFilePath;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Hashes the file at otaFilePath and compares it with signature, so it only gives a useful
     * answer once the package has been downloaded to that path.
     */
    public boolean checkSignature() {
        return StorageUtil.md5Verify(otaFilePath, signature);
    }
}
