/*
 * A device that adds no behaviour to its BaseDevice2 base.
 */
package us.tallerio.zus.app.domain.device;

import us.tallerio.zus.app.data.entity.DeviceDO;

public class GenericDevice extends BaseDevice2 {

    public GenericDevice(DeviceType type, DeviceDO device) {
        super(type, device);
    }

}
