/*
 * Voltage device state holding a voltage text and a warning text. The getters turn null or empty
 * into "", and any non-empty warning counts as a warning.
 */
package us.tallerio.zus.dashboard.main.render.entity;

import android.text.TextUtils;

public class VoltageState extends DeviceState {
    private String warning;
    private String voltage;

    public String getWarnning() {
        return TextUtils.isEmpty(warning) ? "" : warning;
    }

    public void setWarnning(String warning) {
        this.warning = warning;
    }

    public String getVoltage() {
        return TextUtils.isEmpty(voltage) ? "" : voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    @Override
    public boolean hasWarnnings() {
        return !TextUtils.isEmpty(warning);
    }
}
