/*
 * Event-bus trigger asking for an over-the-air update from a local file path for one device type;
 * both values are fixed at construction and read back through getters.
 */
package us.tallerio.zus.cam.ota.args;

import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.eventbus.ActionTrigger;

public class OtaRequest extends ActionTrigger {
    private final DeviceType deviceType;
    private String localFileUrl;

    /**
     * The path comes first and the device type second, which is the reverse of the field order.
     */
    public OtaRequest(String localFileUrl, DeviceType deviceType) {
        this.localFileUrl = localFileUrl;
        this.deviceType = deviceType;
    }

    public String getLocalFileUrl() {
        return localFileUrl;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }
}
