/*
 * Enumerates the supported device kinds. Each kind carries a factory for its device object, a
 * display name resource, a type key used for lookup, and the names matched when scanning. Keys are
 * resolved back through parse, and a type travels between Android components as its ordinal in an
 * Intent extra.
 */
package us.tallerio.zus.app.domain.device;

import android.content.Intent;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.elm327.R;

public enum DeviceType {
    ZUSTPMS(TpmsDevice::new, R.string.default_tpms, "zustpms", "ZUSTPMS"),
    ZUS(ChargerDevice::new, R.string.charger_display_name, "zus", "Zus", "ZUS"),
    LCC(ChargerDevice::new, R.string.default_lcc, "lcc", "LCC", "LCC01-AA"),
    TPMS(TpmsDevice::new, R.string.default_tpms, "tpms", "TPMS"),
    BCAM(AppForegroundBCamDevice::new, R.string.default_cam, "bcam", "ZUSCAM"),

    OBD(ObdDevice2::new, R.string.default_obd, "obd", "OBDBLE"),
    DCAM(DcamDevice::new, R.string.default_dcam, "dcam", "ZUSDCAM"),
    OBDPRO(GenericDevice::new, R.string.default_obd_pro, "obdpro", "OBDPRO"),
    OBDPUB(ObdDevice::new, R.string.default_obd_public, "obdpublic", "OBDII", "VEEPEAK", "OBDLink LX", "Carista"),
    QBD(QbdDevice::new, R.string.default_obd_public, "qbd", "HUHANG OBD", "CARSTON");

    private static final String name = DeviceType.class.getName();
    private DeviceFactory2 mDeviceCreator;

    private String mType;
    private String[] mDeviceScanName;
    private int mDisplayNameRes;


    /**
     * The first string is the type key; the varargs that follow are the scan names.
     */
    DeviceType(DeviceFactory2 d, int displayNameRes, String type, String... name) {
        mDeviceCreator = d;
        mType = type;
        mDeviceScanName = name;
        mDisplayNameRes = displayNameRes;
    }

    public static DeviceType parse(String type) {
        DeviceType deviceType = parseIfNull(type);
        // Any unknown or null key falls back to ZUS; use parseIfNull to tell an unknown key apart.
        return deviceType == null ? ZUS : deviceType;
    }

    public static DeviceType parseIfNull(String type) {
        for (DeviceType deviceType : values()) {
            // Comparison is exact and case-sensitive, so "ZUS" does not match the key "zus"; a
            // null argument matches nothing.
            if (deviceType.mType.equals(type)) return deviceType;
        }

        return null;
    }

    public Device createDevice(us.tallerio.zus.app.data.entity.DeviceDO d) {
        // Delegates to the factory given with the constant, passing this type along with the
        // stored data.
        return mDeviceCreator.create(this, d);
    }

    public String getType() {
        return mType;
    }

    public String[] getDeviceScanName() {
        return mDeviceScanName;
    }

    public String getDisplayString() {
        return ZusApplication.getInstance().getString(mDisplayNameRes);
    }

    public void attachTo(Intent intent) {
        // Stored as the ordinal under the enum's class name, so reordering or inserting constants
        // changes what an Intent made earlier maps to.
        intent.putExtra(name, ordinal());
    }

    public static DeviceType detachFrom(Intent intent) {
        // The check keeps the -1 fallback from ever reaching the array index; a missing extra
        // throws instead.
        if (!intent.hasExtra(name)) {
            throw new IllegalStateException();
        }
        return DeviceType.values()[intent.getIntExtra(name, -1)];
    }
}
