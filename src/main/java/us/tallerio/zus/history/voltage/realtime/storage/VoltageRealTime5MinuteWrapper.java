/*
 * Holds a VoltageRealTime5MinuteDO or, via createEmpty, null. Check isEmpty before getVoltage or
 * setVoltage, which dereference the model and throw NullPointerException when it is null.
 */
package us.tallerio.zus.history.voltage.realtime.storage;

public class VoltageRealTime5MinuteWrapper {

    private VoltageRealTime5MinuteDO model;

    public VoltageRealTime5MinuteWrapper(VoltageRealTime5MinuteDO model) {
        this.model = model;
    }

    public float getVoltage() {
        return model.realmGet$voltage();
    }

    public void setVoltage(float voltage) {
        model.realmSet$voltage(voltage);
    }

    public boolean isEmpty() {
        return model == null;
    }

    public static VoltageRealTime5MinuteWrapper createEmpty() {
        return new VoltageRealTime5MinuteWrapper(null);
    }
}
