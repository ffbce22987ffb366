/*
 * Three battery voltage states, each holding the Android string resource id of its title, read
 * through getId.
 */
package us.tallerio.zus.history.voltage.data.entity;

import us.tallerio.zus.elm327.R;

public enum VoltageStatus {
    HIGH(R.string.voltage_history_battery_status_high_title),
    LOW(R.string.voltage_history_battery_status_low_title),
    NORMAL(R.string.voltage_history_battery_status_normal_title);

    int id;

    VoltageStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
