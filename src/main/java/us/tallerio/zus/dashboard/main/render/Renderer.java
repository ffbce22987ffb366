/*
 * Contract for dashboard renderers that hold a DeviceState and draw it.
 */
package us.tallerio.zus.dashboard.main.render;

import us.tallerio.zus.dashboard.main.render.entity.DeviceState;

public interface Renderer {
    void setData(DeviceState data);

    DeviceState getData();

    void render();

    void render(DeviceState deviceState);
}
