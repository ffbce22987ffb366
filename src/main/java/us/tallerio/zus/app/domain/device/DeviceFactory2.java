/*
 * Declares a factory that builds a Device from a type and a stored entity.
 */
package us.tallerio.zus.app.domain.device;

import us.tallerio.zus.app.domain.interfactor.Device;

interface DeviceFactory2 {

    Device create(DeviceType type, us.tallerio.zus.app.data.entity.DeviceDO deviceEntity);

}
