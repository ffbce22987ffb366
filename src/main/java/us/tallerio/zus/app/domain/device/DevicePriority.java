/*
 * Ranks device types per feature so a caller can pick the best connected device or type; each
 * constant lists its types from highest to lowest priority.
 */
package us.tallerio.zus.app.domain.device;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.app.domain.interfactor.Device;

public enum DevicePriority {
    VOLTAGE(DeviceType.OBDPRO, DeviceType.ZUS, DeviceType.LCC),
    TRIP(DeviceType.OBDPRO, DeviceType.ZUS, DeviceType.LCC, DeviceType.OBD, DeviceType.OBDPUB, DeviceType.QBD),
    PARKING(DeviceType.OBDPRO, DeviceType.ZUS, DeviceType.LCC, DeviceType.OBD, DeviceType.OBDPUB, DeviceType.QBD);

    private DeviceType[] mDeviceTypes;

    DevicePriority(DeviceType... deviceTypes) {
        mDeviceTypes = deviceTypes;
    }

    @Nullable
    public DeviceType getPriorityType(List<Device> deviceList) {
        List<DeviceType> types = new ArrayList<>();
        for (Device device : deviceList) {
            types.add(device.getDeviceType());
        }

        // OBDPRO is skipped in both lookups although it is listed, so for VOLTAGE the effective
        // order is ZUS, then LCC: devices of types LCC and ZUS yield ZUS.
        for (DeviceType type : mDeviceTypes) {
            if (type == DeviceType.OBDPRO) {
                continue;
            }
            if (types.contains(type)) {
                return type;
            }
        }
        return null;
    }

    @Nullable
    public Device getPriorityDevice(List<Device> devices) {
        // Returns the first device of the highest-ranked type present; among several devices of
        // that type, list order decides. An empty list gives null.
        for (DeviceType type : mDeviceTypes) {
            if (type == DeviceType.OBDPRO) {
                continue;
            }
            for (Device device : devices) {
                if (device.getDeviceType() == type) {
                    return device;
                }
            }
        }
        return null;
    }
}
