/*
 * Wraps one VoltageRealTime30MinuteDO or none. createEmpty stores null, so callers check isEmpty
 * first: getVoltage and setVoltage dereference the model and throw NullPointerException on null.
 */
package us.tallerio.zus.history.voltage.realtime.storage;

public class VoltageRealTime30MinuteWrapper {

    private VoltageRealTime30MinuteDO model;

    public VoltageRealTime30MinuteWrapper(VoltageRealTime30MinuteDO model) {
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

    public static VoltageRealTime30MinuteWrapper createEmpty() {
        return new VoltageRealTime30MinuteWrapper(null);
    }
}
