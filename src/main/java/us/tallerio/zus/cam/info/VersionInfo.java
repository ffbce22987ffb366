/*
 * Pairs a firmware version string with a hardware version string. available() is true only when
 * both are non-empty. EMPTY and the no-argument constructor hold empty strings, and null arguments
 * count as empty, so all of these report false.
 */
package us.tallerio.zus.cam.info;

import android.text.TextUtils;

public class VersionInfo {
    public static final VersionInfo EMPTY = new VersionInfo();
    private String firmware = "";
    private String hardware = "";

    public VersionInfo() {

    }

    public VersionInfo(String firmware, String hardware) {
        this.firmware = firmware;
        this.hardware = hardware;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getHardware() {
        return hardware;
    }

    public boolean available() {
        return !TextUtils.isEmpty(firmware) && !TextUtils.isEmpty(hardware);
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "firmware='" + firmware + '\'' +
                ", hardware='" + hardware + '\'' +
                '}';
    }
}
