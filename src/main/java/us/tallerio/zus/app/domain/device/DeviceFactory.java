/*
 * Builds device records from raw fields, from an existing Device, or from a local record.
 * Identifiers are passed through MacAddressUtils.escapeMacToSave before they are stored. Local
 * records get an id made from the vehicle id and the type, while records built from a local one
 * are flagged as local devices.
 */
package us.tallerio.zus.app.domain.device;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.data.entity.DeviceLocalDO;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.tool.MacAddressUtils;

public class DeviceFactory {

    /**
     * Stamps boundAt with the current time. A null or empty dealership id or code is left unset
     * rather than stored as blank.
     */
    public static DeviceDO fillDeviceDO(@NonNull DeviceType deviceType, @NonNull String vehicleId,
                                        @NonNull String identifier, @NonNull String userId,
                                        String dealershipId, String dealershipCode) {
        DeviceDO record = createNew();
        record.realmSet$type(deviceType.getType());
        record.realmSet$userId(userId);
        record.realmSet$vehicleId(vehicleId);
        record.realmSet$identifier(MacAddressUtils.escapeMacToSave(identifier));
        record.realmSet$boundAt(System.currentTimeMillis());
        record.realmSet$valid(true);

        if (!TextUtils.isEmpty(dealershipId)) {
            record.realmSet$dealershipId(dealershipId);
        }

        if (!TextUtils.isEmpty(dealershipCode)) {
            record.realmSet$dealershipCode(dealershipCode);
        }

        return record;
    }

    public static DeviceDO fillDeviceDO(@NonNull Device device) {
        // Passes an empty dealership code, so the new record never gets a code.
        return fillDeviceDO(device.getDeviceType(), device.getVehicleId(),
                device.getIdentifier(), device.getUserId(), device.getDealershipId(), "");
    }

    public static DeviceLocalDO fillLocalDeviceDO(@NonNull DeviceType deviceType, @NonNull String vehicleId,
                                                @NonNull String identifier, @NonNull String userId) {
        DeviceLocalDO record = createNewLocal();
        record.realmSet$type(deviceType.getType());
        record.realmSet$userId(userId);
        record.realmSet$vehicleId(vehicleId);
        // The id joins the vehicle id and the type with an underscore, e.g. vehicle "v9" with type
        // 2 gives "v9_2".
        record.realmSet$id(vehicleId + "_" + deviceType.getType());
        record.realmSet$identifier(MacAddressUtils.escapeMacToSave(identifier));
        return record;
    }

    /**
     * Copies the ids, timestamps, type and identifier from the local record and sets localDevice,
     * which AbstractDevice.isLocalDevice reads.
     */
    public static DeviceDO createNew(DeviceLocalDO deviceLocal) {
        DeviceDO device = createNew();
        device.realmSet$id(deviceLocal.realmGet$id());
        device.realmSet$createdAt(deviceLocal.realmGet$createdAt());
        device.realmSet$updatedAt(deviceLocal.realmGet$updatedAt());
        device.realmSet$userId(deviceLocal.realmGet$userId());
        device.realmSet$vehicleId(deviceLocal.realmGet$vehicleId());
        device.realmSet$type(deviceLocal.realmGet$type());
        device.realmSet$valid(true);
        device.localDevice = true;
        device.realmSet$identifier(deviceLocal.realmGet$identifier());
        return device;
    }


    public static DeviceDO createNew() {
        DeviceDO device = new DeviceDO();
        device.realmSet$valid(true);
        return device;
    }

    public static DeviceLocalDO createNewLocal() {
        DeviceLocalDO device = new DeviceLocalDO();
        // The two timestamps come from separate clock reads, so they can differ by a millisecond.
        device.realmSet$createdAt(System.currentTimeMillis());
        device.realmSet$updatedAt(System.currentTimeMillis());
        return device;
    }
}
