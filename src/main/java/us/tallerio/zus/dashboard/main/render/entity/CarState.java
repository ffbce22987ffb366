/*
 * Holds the status flags of one car device on top of the shared device state. Of its four extra
 * flags only the low-battery flag feeds the warning check, while charging, full charge and Wi-Fi
 * status are plain values for display.
 */
package us.tallerio.zus.dashboard.main.render.entity;

public class CarState extends DeviceState {
    private boolean lowBattery;
    private boolean charging;
    private boolean fullyCharged;
    private boolean wifiConnected;
    public void setLowBattery(boolean lowBattery) {
        this.lowBattery = lowBattery;
    }

    public boolean isLowBattery() {
        return lowBattery;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public boolean isFullyCharged() {
        return fullyCharged;
    }

    public void setFullyCharged(boolean fullyCharged) {
        this.fullyCharged = fullyCharged;
    }

    public boolean isWifiConnected() {
        return wifiConnected;
    }

    public void setWifiConnected(boolean wifiConnected) {
        this.wifiConnected = wifiConnected;
    }

    @Override
    public boolean hasWarnnings() {
        return lowBattery;
    }

}
