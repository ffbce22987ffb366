/*
 * Picks one HardwareDO from a list by a type substring and answers firmware questions about it and
 * its linked LatestFirmwareDO. An init method or updateHardware sets the single held entry, and
 * every getter reads that entry, so a selection must come before the reads. The null-checked
 * getters return empty values when nothing is selected. The latest-firmware getters assume that
 * both the entry and its LatestFirmwareDO exist.
 */
package us.tallerio.zus.app.data.entity;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Selects a hardware entry by type and exposes its firmware info.
 */

public class FirmwareManager {
    private static final String WIFI_TYPE = "wifi";
    private static final String BT_TYPE = "bt";
    /**
     * Currently selected entry; null means nothing matched or null was set.
     */
    private HardwareDO hardware;

    public void initHardwareBT(List<HardwareDO> hardwareList) {
        selectHardware(hardwareList, BT_TYPE);
    }

    public void initHardwareWifi(List<HardwareDO> hardwareList) {
        selectHardware(hardwareList, WIFI_TYPE);
    }

    public void updateHardware(HardwareDO hardwareDO) {
        hardware = hardwareDO;
    }

    /**
     * Takes the first entry whose hardwareType contains the type as a substring, so with type "bt"
     * an entry typed "bcam_bt" matches; a null list or no match clears the selection to null.
     */
    private void selectHardware(List<HardwareDO> hardwareList, String type) {
        if (hardwareList != null) {
            for (HardwareDO hardwareDO : hardwareList) {
                if (hardwareDO.realmGet$hardwareType().contains(type)) {
                    hardware = hardwareDO;
                    return;
                }
            }
        }
        hardware = null;
    }

    public String getWifiHardwareTypeWithDeviceType(String curDeviceType) {
        // For device type "bcam" this gives "bcam_wifi", the same form as HardwareDO.BCAM_WIFI.
        return String.format("%s_%s", curDeviceType, WIFI_TYPE);
    }

    public String getBtHardwareTypeWithDeviceType(String curDeviceType) {
        return String.format("%s_%s", curDeviceType, BT_TYPE);
    }

    public String getFirmware() {
        if (isEmpty()) {
            return "";
        }
        return hardware.realmGet$firmwareVersion();
    }

    public String getHardware() {
        if(isEmpty()){
            return "";
        }
        return hardware.realmGet$hardwareVersion();
    }

    @Nullable
    public LatestFirmwareDO getLatestFirmwareDO() {
        if(isEmpty()){
            return null;
        }
        return hardware.realmGet$latestFirmwareDO();
    }

    /**
     * Throws NullPointerException unless isLatestFirmwareEmpty is false; the getters below share
     * this precondition.
     */
    public String getLatestFirmware() {
        return hardware.realmGet$latestFirmwareDO().realmGet$firmwareVersion();
    }

    public long getTotalSize() {
        return hardware.realmGet$latestFirmwareDO().realmGet$fileSize();
    }

    public String getFileName() {
        return hardware.realmGet$latestFirmwareDO().realmGet$fileName();
    }

    public String getReleaseNote() {
        return hardware.realmGet$latestFirmwareDO().realmGet$releaseNote();
    }

    public String getSignature() {
        return hardware.realmGet$latestFirmwareDO().realmGet$signature();
    }

    public String getDownloadUrl() {
        return hardware.realmGet$latestFirmwareDO().realmGet$downloadUrl();
    }

    public String getHardwareType() {
        return hardware.realmGet$latestFirmwareDO().realmGet$hardwareType();
    }

    public boolean isNeedShowRedDot() {
        // Shows the red dot only when warningLevel equals LEVEL_SHOW_RED_DOT (1); level 0, any
        // other value, or no latest firmware gives false.
        return !isLatestFirmwareEmpty() && hardware.realmGet$latestFirmwareDO()
                .realmGet$warningLevel() == LatestFirmwareDO.LEVEL_SHOW_RED_DOT;
    }

    public boolean isEmpty() {
        return hardware == null;
    }

    public boolean isLatestFirmwareEmpty() {
        return hardware == null || hardware.realmGet$latestFirmwareDO() == null;
    }
}
