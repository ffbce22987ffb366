/*
 * Device state whose warning flag is set directly by the caller.
 */
package us.tallerio.zus.dashboard.main.render.entity;

public class WarningState extends DeviceState {
    private boolean warning;

    public void setHasWarnning(boolean warning) {
        this.warning = warning;
    }

    @Override
    public boolean hasWarnnings() {
        return warning;
    }

}
