package us.tallerio.zus.app.data;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.app.data.entity.HardwareDO;

public interface FirmwareRepository {

    /**
     * Fetches from the server and replaces the stored records for the device.
     */
    Observable<List<HardwareDO>> getLatestFirmwareList(String deviceId);

    /**
     * post the firmware version to server
     *
     * @param deviceId         device id
     * @param hardwareType     hardware type
     * @param bluetoothVersion sent as the hardware version
     * @param wifiVersion      sent as the firmware version
     * @return an instance of {@code HardwareDO}
     */
    Single<HardwareDO> postVersion(String deviceId,
                                   String hardwareType,
                                   String bluetoothVersion,
                                   String wifiVersion);

    /**
     * Synchronous read of stored records only.
     */
    List<HardwareDO> getLatestFirmwareDO(String deviceId);

    Completable removeLocalHardwareDO(String deviceId);
}
