/*
 * Shows or hides a Bluetooth notice text view according to a held status: ON hides it, OFF shows
 * it and TURNING_ON flashes it. The status starts at ON and changes only through setStatus.
 * isBluetoothStatusChange compares a candidate status with the held one, so callers can skip
 * needless renders. The DeviceState methods from Renderer do nothing here.
 */
package us.tallerio.zus.dashboard.main.render;

import android.widget.TextView;

import us.tallerio.zus.dashboard.main.render.animation.ViewAnimations;
import us.tallerio.zus.dashboard.main.render.entity.DeviceState;

public class BluetoothStatusRender implements Renderer {

    public static final Status DEFAULT_STATUS = Status.ON;

    private TextView textView;

    private Status status = DEFAULT_STATUS;

    public BluetoothStatusRender() {
    }

    /**
     * Must be called before render, which animates the stored view.
     */
    public void init(TextView textView) {
        this.textView = textView;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isBluetoothStatusChange(Status status) {
        return this.status != status;
    }

    @Override
    public void render() {
        switch (status) {
            case ON:
                ViewAnimations.animateHideWithouotDelay(textView);
                break;
            case OFF:
                ViewAnimations.animateShowWithoutDelay(textView);
                break;
            case TURNING_ON:
                ViewAnimations.animateFlash(textView);
                break;
            default:
        }
    }

    @Override
    public void setData(DeviceState data) {

    }

    @Override
    public DeviceState getData() {
        return null;
    }

    @Override
    public void render(DeviceState deviceState) {

    }

    public enum Status {
        ON(true), OFF(false), TURNING_ON(false);

        /**
         * Only ON reports Bluetooth as enabled; TURNING_ON counts as not yet enabled.
         */
        private boolean isBluetoothEnable;

        Status(boolean isBluetoothEnable) {
            this.isBluetoothEnable = isBluetoothEnable;
        }

        public boolean isBluetoothEnable() {
            return isBluetoothEnable;
        }
    }
}
