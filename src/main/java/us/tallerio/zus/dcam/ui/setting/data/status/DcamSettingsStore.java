/*
 * Keeps the latest DcamStatus and feeds it to six per-setting helper objects, so callers read and
 * change each setting through this one store. setDcamStatusValue is the only way new status
 * enters, and each call refreshes the disk-space strings and every helper from that status. Most
 * getters and setters simply delegate to a helper. Before the first status arrives, both disk
 * strings are null and isSetDcamTimeSuccess returns false.
 */
package us.tallerio.zus.dcam.ui.setting.data.status;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

import us.tallerio.util.CommonUtil;
import us.tallerio.zus.dcam.ui.setting.data.CollisionSensitivitySetting;
import us.tallerio.zus.dcam.ui.setting.data.ParkingMonitoringSetting;
import us.tallerio.zus.dcam.ui.setting.data.PowerOffSetting;
import us.tallerio.zus.dcam.ui.setting.data.RecordLengthSetting;
import us.tallerio.zus.dcam.ui.setting.data.MovieAudioSetting;
import us.tallerio.zus.dcam.ui.setting.data.TimeWatermarkSetting;

/**
 * Collect camera status settings value
 */
public class DcamSettingsStore {
    /**
     * Null until setDcamStatusValue runs, which is why isSetDcamTimeSuccess checks it for null.
     */
    private DcamStatus dcamStatus;
    private String diskTotalSpaceStr;
    private String diskRemainingSpaceStr;

    /**
     * The helpers are created eagerly, so their getters can be called before any status arrives
     * and are never null.
     */
    private MovieAudioSetting audioRecordingSetting = new MovieAudioSetting();
    private TimeWatermarkSetting timeWatermarkSetting = new TimeWatermarkSetting();
    private CollisionSensitivitySetting collisionSensitivitySetting = new CollisionSensitivitySetting();
    private PowerOffSetting powerOffSetting = new PowerOffSetting();
    private RecordLengthSetting recordLengthSetting = new RecordLengthSetting();
    private ParkingMonitoringSetting parkingMonitoringSetting = new ParkingMonitoringSetting();

    /**
     * Stores the status, then rebuilds the disk strings and hands the same status object to each
     * helper in turn. Any value set earlier through setDiskRemainingSpaceStr is replaced here.
     */
    public void setDcamStatusValue(@NonNull DcamStatus dcamStatus) {
        this.dcamStatus = dcamStatus;
        updateSpaceSizes(dcamStatus);
        applyAudioRecording(dcamStatus);
        applyTimeWatermark(dcamStatus);
        applyPowerOff(dcamStatus);
        applyRecordLength(dcamStatus);
        applyCollisionSensitivity(dcamStatus);
        applyParkingMonitoring(dcamStatus);
    }

    /**
     * A null or empty byte string becomes "0GB". Anything else is parsed with Long.valueOf, which
     * throws NumberFormatException for text that is not a whole number, such as "12.5", and that
     * exception leaves setDcamStatusValue before any helper is updated.
     */
    private void updateSpaceSizes(@NonNull DcamStatus status) {
        if (TextUtils.isEmpty(status.remainingSpaceBytes)) {
            diskRemainingSpaceStr = "0GB";
        } else {
            diskRemainingSpaceStr = CommonUtil.formatSizeOfByte(Long.valueOf(status.remainingSpaceBytes));
        }
        if (TextUtils.isEmpty(status.totalSpaceBytes)) {
            diskTotalSpaceStr = "0GB";
        } else {
            diskTotalSpaceStr = CommonUtil.formatSizeOfByte(Long.valueOf(status.totalSpaceBytes));
        }
    }

    public boolean isAudioRecording() {
        return audioRecordingSetting.isAudioRecording();
    }

    private void applyAudioRecording(DcamStatus dcamStatus) {
        audioRecordingSetting.setValue(dcamStatus);
    }

    private void applyTimeWatermark(DcamStatus dcamStatus) {
        timeWatermarkSetting.setValue(dcamStatus);
    }

    private void applyPowerOff(DcamStatus dcamStatus) {
        powerOffSetting.setValue(dcamStatus);
    }

    private void applyRecordLength(DcamStatus dcamStatus) {
        recordLengthSetting.setValue(dcamStatus);
    }

    private void applyCollisionSensitivity(DcamStatus dcamStatus) {
        collisionSensitivitySetting.setValue(dcamStatus);
    }

    private void applyParkingMonitoring(DcamStatus dcamStatus) {
        parkingMonitoringSetting.setValue(dcamStatus);
    }

    public String getRecordLength() {
        return recordLengthSetting.getRecordLength();
    }

    public void setRecordLengthIndex(int index) {
        recordLengthSetting.setRecordLengthIndex(index);
    }

    public boolean isShowTimeWaterMark() {
        return timeWatermarkSetting.isShowTimeWaterMark();
    }

    public String getCollisionSensitivity() {
        return collisionSensitivitySetting.getCollisionSensitivity();
    }

    /**
     * Passes a boolean outcome straight to the helper without touching the stored status. The next
     * setDcamStatusValue call feeds the helper from the new status again.
     */
    public void disposeMovieAudioResult(boolean audioOpen) {
        audioRecordingSetting.disposeMovieAudioResult(audioOpen);
    }

    public void disposeTimeWatermarkResult(boolean isOpen) {
        timeWatermarkSetting.disposeTimeWatermarkResult(isOpen);
    }

    /**
     * The value set here lasts only until the next setDcamStatusValue call, which recomputes it
     * from the status bytes.
     */
    public void setDiskRemainingSpaceStr(String diskRemainingSpaceStr) {
        this.diskRemainingSpaceStr = diskRemainingSpaceStr;
    }

    public List<String> getRecordLengthValueRangeList() {
        return recordLengthSetting.getMRecordLengthValueRangeList();
    }

    public List<String> getCollisionSensitivityList() {
        return collisionSensitivitySetting.getMCollisionSensitivityValueList();
    }

    public void setCollisionSensitivityIndex(int collisionSensitivityIndex) {
        collisionSensitivitySetting.setCollisionSensitivityIndex(collisionSensitivityIndex);
    }

    public String getDiskRemainingSpaceStr() {
        return diskRemainingSpaceStr;
    }

    public String getDiskTotalSpaceStr() {
        return diskTotalSpaceStr;
    }

    /**
     * False until a status has been stored. After that it reports isDcamTimeSet from the most
     * recent status.
     */
    public boolean isSetDcamTimeSuccess() {
        return dcamStatus != null && dcamStatus.isDcamTimeSet;
    }

    public boolean isPowerOffSetting() {
        return powerOffSetting.isPowerOffSetting();
    }

    public void setPowerOffStatus(boolean powerOffSetting) {
        this.powerOffSetting.setPowerOffStatus(powerOffSetting);
    }

    public int getCollisionSensitivityIndex() {
        return collisionSensitivitySetting.getCollisionSensitivityIndex();
    }

    public boolean isParkingMonitoringOpen() {
        return parkingMonitoringSetting.isParkingMonitoringOpen();
    }

    public void setParkingMonitoringStatus(boolean parkingMonitoringStatus) {
        parkingMonitoringSetting.setParkingMonitoringStatus(parkingMonitoringStatus);
    }

}
