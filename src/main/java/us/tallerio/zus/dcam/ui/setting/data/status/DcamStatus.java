/*
 * Holds one camera status reply in public mutable fields. Sizes arrive as strings of byte counts,
 * and the two maps are raw and untyped.
 */
package us.tallerio.zus.dcam.ui.setting.data.status;

import java.util.Map;

/**
 * Camera status response.
 */
public class DcamStatus {

    /** Bytes */
    public String remainingSpaceBytes;
    public String totalSpaceBytes;
    public boolean isDcamTimeSet;
    public boolean isDeviceReady;
    public Map settingValues;
    public Map settingOptions;

}
