/*
 * Builds the device HTTP requests through the inherited ExtraParamsBuilder request builders: list
 * a vehicle's devices, fetch, add or delete one device, fetch a new OBD MAC and report a burned
 * one. Each method returns an Observable of the parsed reply, where calls parses a list and call
 * parses a single object.
 */
package us.tallerio.zus.app.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.data.entity.DeviceDO;
import us.tallerio.zus.app.data.entity.DeviceMacStatus;

class DeviceApi extends ExtraParamsBuilder {

    DeviceApi(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    Observable<List<DeviceDO>> listDevices(@NonNull String vehicleId) {
        return get2().url("/zus/vehicle/{vehicleId}/device/list")
                .addPathParams("vehicleId", vehicleId)
                .calls(DeviceDO.class);
    }

    Observable<Boolean> deleteDevice(@NonNull String id) {
        // The path placeholder is named vehicleId but is filled with the device id, here and in
        // getDevice.
        return delete().url("/zus/device/{vehicleId}")
                .addPathParams("vehicleId", id)
                .call(Boolean.class);
    }

    Observable<DeviceDO> getDevice(@NonNull String id) {
        return get2().url("/zus/device/{vehicleId}")
                .addPathParams("vehicleId", id)
                .call(DeviceDO.class);
    }

    Observable<DeviceDO> addDevice(@NonNull String vehicleId, @NonNull DeviceDO device) {
        return post2().url("/zus/vehicle/{vehicleId}/device")
                .addPathParams("vehicleId", vehicleId)
                .addBodyParam(device)
                .call(DeviceDO.class);
    }

    Observable<DeviceMacStatus> fetchNewObdMac() {
        return get2().url("/zus/device/tools/new_obd_mac").call(DeviceMacStatus.class);
    }

    public Observable<Boolean> sendFixObdMacSuccess(String mac) {
        // The MAC goes as a request parameter rather than a path segment, and the reply is parsed
        // as a Boolean.
        return post2().url("/zus/device/tools/burned_obd_mac")
                .addParams("mac", mac)
                .call(Boolean.class);
    }
}
