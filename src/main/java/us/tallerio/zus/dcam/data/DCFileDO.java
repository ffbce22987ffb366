package us.tallerio.zus.dcam.data;

import java.io.Serializable;

import io.realm.DCFileDORealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A dash-cam file saved for a vehicle: the camera's path of the HD and preview video, its size,
 * creation time and attribute ("33" = emergency), and whether it has been downloaded to the phone.
 * localId (vehicle id + file name) is the key.
 */
public class DCFileDO extends RealmObject implements Serializable, DCFileDORealmProxyInterface {

    @PrimaryKey
    public String localId = "";
    public String vehicleId = "";
    public String fileName = "";
    public String filePath = "";
    public String filePathSmall = "";
    public long fileSize;
    public long createAt;
    public String attr = "";
    public boolean download;

    public String getVehicleId() {
        return vehicleId;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String realmGet$localId() {
        return localId;
    }

    @Override
    public void realmSet$localId(String localId) {
        this.localId = localId;
    }

    @Override
    public String realmGet$vehicleId() {
        return vehicleId;
    }

    @Override
    public void realmSet$vehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String realmGet$filePath() {
        return filePath;
    }

    @Override
    public void realmSet$filePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String realmGet$filePathSmall() {
        return filePathSmall;
    }

    @Override
    public void realmSet$filePathSmall(String filePathSmall) {
        this.filePathSmall = filePathSmall;
    }

    @Override
    public long realmGet$fileSize() {
        return fileSize;
    }

    @Override
    public void realmSet$fileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public long realmGet$createAt() {
        return createAt;
    }

    @Override
    public void realmSet$createAt(long createAt) {
        this.createAt = createAt;
    }

    @Override
    public String realmGet$attr() {
        return attr;
    }

    @Override
    public void realmSet$attr(String attr) {
        this.attr = attr;
    }

    @Override
    public boolean realmGet$download() {
        return download;
    }

    @Override
    public void realmSet$download(boolean download) {
        this.download = download;
    }

    @Override
    public String toString() {
        return "DCFileDO{localId='" + localId + "', fileName='" + fileName + "', download=" + download + "}";
    }
}
