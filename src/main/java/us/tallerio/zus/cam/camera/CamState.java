/*
 * Holds the camera's live battery readings and its Bluetooth and Wi-Fi link flags in one
 * process-wide instance, and derives a display state from them. update() writes all four values
 * together. The battery queries pass the raw voltages to BatteryUtil. getState() then picks a
 * single state by a fixed priority order.
 */
package us.tallerio.zus.cam.camera;

import us.tallerio.zus.app.domain.device.GeneralBCamDevice;
import us.tallerio.zus.cam.domain.BatteryUtil;

/**
 * state to store camera data that will change while connection
 */

public class CamState {


    /**
     * Shared singleton: every caller reads and writes these same fields, so the values stored by
     * the last update() or setter are what all getters return.
     */
    public static final CamState INSTANCE = new CamState();

    // voltage data of camera, -1 not ready
    private int voltage = -1;
    // voltage data of camera charging state, -1 not ready
    private int chargeVoltage = -1;

    // connection state to bluetooth of camera
    private boolean bleConnected = false;

    // connection state to wifi of camera
    private boolean wifiConnected = false;


    // update the whole state in one call
    public void update(int voltage, int chargeVoltage, boolean bleConnected, boolean wifiConnected) {
        this.bleConnected = bleConnected;
        this.wifiConnected = wifiConnected;

        // voltage and chargeVoltage is only valid in bleConnected
        if (bleConnected) {
            this.voltage = voltage;
            this.chargeVoltage = chargeVoltage;
        } else {
            // Clearing to -1 when Bluetooth drops makes isVoltageAvailable() false until the next
            // update() made while connected.
            this.voltage = -1;
            this.chargeVoltage = -1;
        }
    }


    public int getVoltage() {
        return voltage;
    }

    /**
     * Writes directly and skips the bleConnected check that update() applies; setChargeVoltage
     * does the same.
     */
    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public boolean isLowBattery() {
        return BatteryUtil.isLowBattery(voltage);
    }

    public int getChargeVoltage() {
        return chargeVoltage;
    }

    public void setChargeVoltage(int chargeVoltage) {
        this.chargeVoltage = chargeVoltage;
    }

    public boolean isWifiConnected() {
        return wifiConnected;
    }

    public boolean isBleConnected() {
        return bleConnected;
    }

    public boolean isCharging() {
        return BatteryUtil.isCharging(chargeVoltage);
    }

    public boolean isFullyCharged() {
        return BatteryUtil.isFullyCharged(voltage, chargeVoltage);
    }

    public float getPower() {
        return BatteryUtil.getBatteryPower(voltage);
    }

    /**
     * -1 is the "not ready" marker, set at start and whenever update() reports no Bluetooth link.
     */
    public boolean isVoltageAvailable() {
        return voltage != -1;
    }

    /**
     * The order of checks sets the priority, so only one state is returned when several hold. Full
     * charge wins over charging, charging over low battery, and low battery over plain connected.
     * DISCONNECTED is returned only when no other check holds.
     */
    public GeneralBCamDevice.BCamState getState() {
        if (isFullyCharged()) {
            return GeneralBCamDevice.BCamState.FULLYCHARGED;
        } else if (isCharging()) {
            return GeneralBCamDevice.BCamState.CHARGING;
        } else if (isLowBattery()) {
            return GeneralBCamDevice.BCamState.LOWBATTERY;
        } else if (isBleConnected()) {
            return GeneralBCamDevice.BCamState.CONNECTED;
        } else {
            return GeneralBCamDevice.BCamState.DISCONNECTED;
        }
    }

    @Override
    public String toString() {
        return "CamDataDO{" +
                "voltage=" + voltage +
                ", chargeVoltage=" + chargeVoltage +
                ", wifiConnected=" + wifiConnected +
                '}';
    }
}
