/*
 * Fetches and posts firmware versions through FirmwareApi and writes each server result into
 * FirmwareDbStore before emitting it. getLatestFirmwareDO reads Realm synchronously, so it returns
 * stored data without contacting the server.
 */
package us.tallerio.zus.app.data;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.data.entity.HardwareDO;

public class FirmwareRepositoryImpl implements FirmwareRepository {

    private FirmwareApi api;
    private FirmwareDbStore dbStore;

    public FirmwareRepositoryImpl() {
        api = new FirmwareApi(PageInfo.EMPTY_INFO);
        dbStore = new FirmwareDbStore();
    }

    @Override
    public Observable<List<HardwareDO>> getLatestFirmwareList(String deviceId) {
        return api
                .fetchLatestFirmware(deviceId)
                .flatMap(hardwareDOs -> storeLatestFirmware(deviceId, hardwareDOs));
    }

    private ObservableSource storeLatestFirmware(String deviceId, List hardwareDOs) throws Exception {
        return dbStore.replaceByDeviceId(deviceId, hardwareDOs);
    }


    @Override
    public Single<HardwareDO> postVersion(String deviceId, String hardwareType, String bleVersion, String wifiVersion) {
        // firstOrError turns the stream into a Single carrying the first stored result; if the
        // store emits nothing, the Single fails with NoSuchElementException.
        return api
                .postHardwareVersion(deviceId, hardwareType, bleVersion, wifiVersion)
                .flatMap(this::storeFirmware)
                .firstOrError();
    }

    private ObservableSource storeFirmware(HardwareDO hardwareDO) throws Exception {
        return dbStore.saveFirmware(hardwareDO);
    }

    @Override
    public List<HardwareDO> getLatestFirmwareDO(String deviceId) {
        // Blocks the calling thread until the Realm query emits its first list.
        return dbStore.findByDeviceId(deviceId).blockingFirst();
    }

    @Override
    public Completable removeLocalHardwareDO(String deviceId) {
        return dbStore.removeByDeviceId(deviceId);
    }
}
