/*
 * Device state that never reports a warning, used by RenderData for the dcam slot.
 */
package us.tallerio.zus.dashboard.main.render.entity;

public class NoWarningState extends DeviceState {
    @Override
    public boolean hasWarnnings() {
        return false;
    }
}
