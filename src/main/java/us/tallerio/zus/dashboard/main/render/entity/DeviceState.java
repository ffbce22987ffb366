/*
 * Base for each per-device dashboard state. It keeps whether a device exists, has history, is
 * connected or is calibrating, plus a scale type that starts as NORMAL, and leaves each subclass
 * to decide what counts as a warning. All boolean flags start false.
 */
package us.tallerio.zus.dashboard.main.render.entity;

public abstract class  DeviceState {
    private CarScaleType carScaleType = CarScaleType.NORMAL;
    private boolean deviceExist = false;
    private boolean deviceHasHistory = false;
    private boolean deviceConnected = false;
    private boolean deviceCalibrating = false;

    public CarScaleType getCarScaleType() {
        return carScaleType;
    }

    public void setCarScaleType(CarScaleType carScaleType) {
        this.carScaleType = carScaleType;
    }

    public boolean isDeviceExist() {
        return deviceExist;
    }

    public void setDeviceExist(boolean deviceExist) {
        this.deviceExist = deviceExist;
    }

    public boolean isDeviceHasHistory() {
        return deviceHasHistory;
    }

    public void setDeviceHasHistory(boolean deviceHasHistory) {
        this.deviceHasHistory = deviceHasHistory;
    }

    public boolean isDeviceConnected() {
        // Connection is reported only for an existing device, so setDeviceConnected(true) while
        // deviceExist is false still reads as disconnected.
        return isDeviceExist() && deviceConnected;
    }

    public void setDeviceConnected(boolean deviceConnected) {
        this.deviceConnected = deviceConnected;
    }

    public boolean isDeviceCalibrating() {
        return deviceCalibrating;
    }

    public void setDeviceCalibrating(boolean deviceCalibrating) {
        this.deviceCalibrating = deviceCalibrating;
    }

    public abstract boolean hasWarnnings();

}
