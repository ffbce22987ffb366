package us.tallerio.zus.dashboard.main.render.entity;

public class RenderData {
    public TireState tireState = new TireState();
    public VoltageState voltageState = new VoltageState();
    public WarningState warningState = new WarningState();
    public HiddenCarState hiddenCarState = new HiddenCarState();
    public CarState carState = new CarState();
    public DeviceState idleState = new IdleState();
    public DeviceState noWarningState = new NoWarningState();

    public void clearTireRenderData() {
        tireState.tireInfoItems.clear();
    }

    /**
     * Only tire and voltage warnings count; the warning and car states are not consulted here.
     */
    public boolean hasWarnnings() {
        return tireState.hasWarnnings() || voltageState.hasWarnnings();
    }

    /**
     * Idle, warning and hidden-car states do not count toward having a device.
     */
    public boolean hasDevice() {
        return tireState.isDeviceExist() || voltageState.isDeviceExist() || carState.isDeviceExist() || noWarningState.isDeviceExist();
    }

}
