/*
 * Bundles one state object per dashboard element for a render pass and answers two summary
 * questions over them: whether warnings exist and whether any device exists.
 */
package us.tallerio.zus.dashboard.main.render.entity;

public class RenderData {
    public TireState tireState = new TireState();
    public VoltageState voltageState = new VoltageState();
    public WarningState warningState = new WarningState();
    public HiddenCarState hiddenCarState = new HiddenCarState();
    public CarState bcamState = new CarState();
    public DeviceState obdState = new IdleState();
    public DeviceState dcamState = new NoWarningState();

    public void clearTireRenderData() {
        // Empties only the tire list; the per-tire changed flags are kept.
        tireState.tireInfoItems.clear();
    }

    public boolean hasWarnnings() {
        // Only tire and voltage warnings count here; bcam low battery and warningState are not
        // consulted.
        return tireState.hasWarnnings() || voltageState.hasWarnnings();
    }

    /**
     * OBD, warning and hidden-car states do not count toward having a device.
     */
    public boolean hasDevice() {
        return tireState.isDeviceExist() || voltageState.isDeviceExist() || bcamState.isDeviceExist() || dcamState.isDeviceExist();
    }

}
