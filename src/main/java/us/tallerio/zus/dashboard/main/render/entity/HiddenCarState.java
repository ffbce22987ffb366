/*
 * Device state with a hide flag and no warnings.
 */
package us.tallerio.zus.dashboard.main.render.entity;

public class HiddenCarState extends DeviceState {
    private boolean hideCarState = false;
    public long timestamp;
    public void setHideCarState(boolean hideCarState) {
        // Cleared first so false always unhides; a true request is judged once, against the flags
        // as they stand at call time.
        this.hideCarState = false;
        if (hideCarState) {
            // Only hide while the device is neither connected nor calibrating
            this.hideCarState = !isDeviceConnected() && !isDeviceCalibrating();
        }
    }

    public boolean isHideCarState() {
        return hideCarState;
    }

    @Override
    public boolean hasWarnnings() {
        return false;
    }
}
