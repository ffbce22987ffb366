/*
 * Holds the display state of one bindable device entry. It keeps a name resolved from a string
 * resource, an icon resource, and either a device type or a device category, depending on the
 * constructor. It also holds bound, update, red-dot and dealership flags, plus MAC and firmware
 * strings that are set later. BindItemFactory builds these items and sorts them by their bound
 * flag.
 */
package us.tallerio.zus.bind.item;

import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.vehiclemanagement.data.DeviceCategory;

public class BindItem {

    /**
     * All flags start out false; hasDealership is false by default as well.
     */
    private boolean bound = false;
    private boolean needUpdate = false;
    private boolean needShowRedDot = false; // UI 上的小红点
    private boolean hasDealership;
    private String deviceName;
    private int deviceIconRes;
    private String tipsWithLink;
    private String deviceMac;
    private String btFirmware;
    private String wifiFirmware;
    private DeviceType deviceType;
    private DeviceCategory deviceCategory;

    /**
     * The name is resolved once, at construction; setDeviceName can replace it later. This
     * constructor leaves deviceCategory null.
     */
    public BindItem(int deviceNameRes, int deviceIconRes, DeviceType deviceType) {
        this.deviceName = ResourceUtils.getString(deviceNameRes);
        this.deviceIconRes = deviceIconRes;
        this.deviceType = deviceType;
    }

    /**
     * This constructor leaves deviceType null, so callers of getDeviceType must handle null for
     * category-based items.
     */
    public BindItem(int deviceNameRes, int deviceIconRes, DeviceCategory deviceCategory) {
        this.deviceName = ResourceUtils.getString(deviceNameRes);
        this.deviceIconRes = deviceIconRes;
        this.deviceCategory = deviceCategory;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getDeviceIconRes() {
        return deviceIconRes;
    }

    /**
     * Replaces the string resolved from the resource in the constructor.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setTipsWithLink(String tipsWithLink) {
        this.tipsWithLink = tipsWithLink;
    }

    public String getTipsWithLink() {
        return tipsWithLink;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public String getBtFirmware() {
        return btFirmware;
    }

    public void setBtFirmware(String btFirmware) {
        this.btFirmware = btFirmware;
    }

    public void setWifiFirmware(String wifiFirmware) {
        this.wifiFirmware = wifiFirmware;
    }

    public String getWifiFirmware() {
        return wifiFirmware;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setIsNeedUpdate(boolean need) {
        needUpdate = need;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    /**
     * is UI needs to show red dot
     *
     * @param needShow true is need show
     */
    public void setIsNeedShowRedDot(boolean needShow) {
        needShowRedDot = needShow;
    }

    /**
     * is UI needs to show red dot
     *
     * @return true is need show
     */
    public boolean isNeedShowRedDot() {
        return needShowRedDot;
    }

    public boolean isHasDealership() {
        return hasDealership;
    }

    public void setHasDealership(boolean hasDealership) {
        this.hasDealership = hasDealership;
    }

    public DeviceCategory getDeviceCategory() {
        return deviceCategory;
    }
}
