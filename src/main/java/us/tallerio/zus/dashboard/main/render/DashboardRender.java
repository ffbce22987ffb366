/*
 * Base for dashboard renderers. It holds the last DeviceState and, on render, sends it to one of
 * four handlers. Device existence is checked first, then connection, then calibration, so a
 * missing device always leads to onNoDevice whatever the other flags say.
 */
package us.tallerio.zus.dashboard.main.render;

import us.tallerio.zus.dashboard.main.render.entity.DeviceState;

public abstract class DashboardRender implements Renderer {

    DeviceState data;

    DashboardRender() {
    }

    @Override
    public DeviceState getData() {
        return data;
    }

    @Override
    public void setData(DeviceState data) {
        this.data = data;
    }

    @Override
    public void render() {
        renderByState();
    }

    @Override
    public void render(DeviceState data) {
        setData(data);
        render();
    }

    boolean isDeviceConnected() {
        return data.isDeviceConnected();
    }

    private boolean hasDevice() {
        return data.isDeviceExist();
    }

    private boolean isCalibrating() {
        return data.isDeviceCalibrating();
    }

    /**
     * For example, a device that exists, is connected and is calibrating goes to onCalibrating.
     * One that exists but is not connected goes to onDisconnected even if it is calibrating.
     */
    private void renderByState() {
        if (hasDevice()) {
            if (isDeviceConnected()) {
                if (isCalibrating()) {
                    onCalibrating();
                } else {
                    onConnected();
                }
            } else {
                onDisconnected();
            }
        } else {
            onNoDevice();
        }
    }

    abstract protected void onConnected();

    abstract protected void onDisconnected();

    abstract protected void onNoDevice();

    abstract protected void onCalibrating();

}
