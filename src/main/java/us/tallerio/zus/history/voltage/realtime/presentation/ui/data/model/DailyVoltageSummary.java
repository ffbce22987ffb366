/*
 * Summary for the 24-hour window: it reuses the base class's calculations and adds a warning
 * message taken from a string resource through the application's base context, with the highest
 * voltage inserted as text after the base constructor has rounded it to one decimal.
 */
package us.tallerio.zus.history.voltage.realtime.presentation.ui.data.model;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.voltage.realtime.presentation.ui.data.DataType;
import us.tallerio.zus.history.voltage.realtime.storage.VoltageRealTimeSeries;

public class DailyVoltageSummary extends VoltageSummary {

    public DailyVoltageSummary(VoltageRealTimeSeries voltages) {
        super(voltages);
    }

    @Override
    public String getWarningMessage() {
        return ZusApplication.getInstance().getBaseContext()
                .getResources().getString(R.string.voltage_state_warning_push, Float.toString(this.maxVoltage));
    }

    @Override
    public DataType getWarningType() {
        return DataType.TYPE_24_HOURS;
    }
}
