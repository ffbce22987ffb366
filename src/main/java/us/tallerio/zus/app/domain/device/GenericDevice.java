package us.tallerio.zus.app.domain.device;

import us.tallerio.zus.app.data.entity.Device;

/**
 * Adds nothing to BaseDevice2 beyond its constructor.
 */
public class GenericDevice extends BaseDevice2 {

    public GenericDevice(DeviceType type, Device device) {
        super(type, device);
    }

}
