package us.tallerio.zus.app.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.data.entity.HardwareDO;

/**
 * Server calls for firmware records; both take the device id as a path segment.
 */
public class FirmwareApi extends ExtraParamsBuilder {

    public FirmwareApi(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    /**
     * fetch each type of latest firmware version
     *
     * @param deviceId device id
     * @return an instance of {@code HardwareDO} list
     */
    Observable<List<HardwareDO>> fetchLatestFirmware(String deviceId) {
        return get2().url("/zus/device/{deviceId}/firmware/latest")
                .addPathParams("deviceId", deviceId)
                .calls(HardwareDO.class);
    }

    /**
     * post current version of firmware
     *
     * @param deviceId         device id
     * @param hardwareType     hardware type
     * @param bluetoothVersion sent as the hardware version
     * @param wifiVersion      sent as the firmware version
     * @return an instance of {@code HardwareDO}
     */
    Observable<HardwareDO> postHardwareVersion(String deviceId,
                                               String hardwareType,
                                               String bluetoothVersion,
                                               String wifiVersion) {
        // Changing these parameter names changes which server field each version fills, since the
        // wire names do not follow the Java parameter names.
        return post2().url("/zus/device/{deviceId}/hardware")
                .addPathParams("deviceId", deviceId)
                .addParams("hardware_type", hardwareType)
                .addParams("hardware_version", bluetoothVersion)
                .addParams("firmware_version", wifiVersion)
                .call(HardwareDO.class);
    }
}
