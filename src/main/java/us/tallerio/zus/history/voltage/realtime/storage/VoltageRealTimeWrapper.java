/*
 * Wraps a VoltageRealTimeDO or, via createEmpty, null. Callers check isEmpty first, since
 * getVoltage and setVoltage dereference the model and throw NullPointerException on null.
 */
package us.tallerio.zus.history.voltage.realtime.storage;

public class VoltageRealTimeWrapper {
    private VoltageRealTimeDO model;

    public VoltageRealTimeWrapper(VoltageRealTimeDO model) {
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

    public static VoltageRealTimeWrapper createEmpty() {
        return new VoltageRealTimeWrapper(null);
    }
}
