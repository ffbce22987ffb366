/*
 * Combines a remote and a local data source behind VehicleConfigRepository and keeps one in-memory
 * VehicleConfig that every operation shares. Reads come from local storage. A server update is
 * sent first, then its response is stored locally and cached, while the local-only updates write
 * storage and then replace the cache. getVehicleConfig reuses the cache only while cachedVehicleId
 * matches the requested id, so updates that clear the id force the next synchronous read back to
 * storage.
 */
package us.tallerio.zus.config.vehicle.data;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import us.tallerio.base.data.DataConfig;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO;
import us.tallerio.zus.config.vehicle.data.model.ConfigItem;
import us.tallerio.zus.config.vehicle.data.model.VehicleConfig;
import us.tallerio.zus.rx.transform.Transformers;

public class VehicleConfigRepositoryImpl extends DataConfig implements VehicleConfigRepository {

    private VehicleConfigRemoteDataSource remoteDataSource;
    private VehicleConfigLocalDataSource localDataSource;
    // Last config loaded or saved; returned by getVehicleConfig for the same vehicle once set
    private VehicleConfig cachedConfig = null;
    // Vehicle id of cachedConfig, or null when it is not known
    private String cachedVehicleId = null;

    /**
     * Both sources get the same page info; the local source takes none.
     */
    public VehicleConfigRepositoryImpl(PageInfo pageInfo) {
        super(pageInfo);
        this.remoteDataSource = new VehicleConfigRemoteDataSource(pageInfo);
        this.localDataSource = new VehicleConfigLocalDataSource();
    }

    @Override
    public Completable saveConfig(String vehicleId, VehicleConfigDO config) {
        // The id is written into the object before saving so that findByVehicleId finds it later,
        // which also changes the caller's object. The cache is set only once the save completes,
        // and nothing runs until the Completable is subscribed.
        config.setVehicleId(vehicleId);
        return localDataSource.saveVehicleConfig(config)
                .toCompletable()
                .doOnComplete(() -> {
                    cachedConfig = new VehicleConfig(config);
                    cachedVehicleId = vehicleId;
                })
                ;
    }

    @Override
    public VehicleConfig getVehicleConfig(String vehicleId) {
        // Once a config for this vehicle is cached, it is returned without reading storage again.
        // Otherwise the call blocks the caller until the local read finishes.
        if (cachedConfig == null || cachedVehicleId == null || !cachedVehicleId.equals(vehicleId)) {
            // getVehicleConfigAsync always emits one item, either the stored config or a default,
            // so blockingFirst does not fail on a missing record. Example: calls for A, then B,
            // then B read storage twice and return the cache on the third call.
            cachedConfig = getVehicleConfigAsync(vehicleId).blockingFirst();
            cachedVehicleId = vehicleId;
        }
        return cachedConfig;
    }

    @Override
    public Observable<VehicleConfig> getVehicleConfigAsync(String vehicleId) {
        return localDataSource.findByVehicleId(vehicleId)
                .defaultIfEmpty(new VehicleConfigDO(vehicleId))
                .map(VehicleConfig::new)
                .toObservable()
                ;
    }

    @Override
    public Observable<VehicleConfig> setVehicleConfig(String vehicleId, ConfigItem... configItems) {
        // The server answer is stored before the cache is set, so a failed request leaves storage
        // and cache as they were, and a failed save leaves the cache as it was.
        return remoteDataSource.setVehicleConfig(vehicleId, configItems)
                .flatMap((config) -> persistConfigObservable(vehicleId, config))
                .map(config -> cacheVehicleConfig(vehicleId, config))
                .compose(Transformers.<VehicleConfig>async())
                ;
    }

    private ObservableSource<VehicleConfigDO> persistConfigObservable(String vehicleId, VehicleConfigDO config) throws Exception {
        config.setVehicleId(vehicleId);
        return localDataSource.saveVehicleConfig(config).toObservable();
    }

    private VehicleConfig cacheVehicleConfig(String vehicleId, VehicleConfigDO config) throws Exception {
        config.setVehicleId(vehicleId);
        cachedVehicleId = vehicleId;
        return cachedConfig = new VehicleConfig(config);
    }

    @Override
    public Observable<VehicleConfigDO> updateMileageEmailWeeklyEnable(String vehicleId, boolean enable) {
        return localDataSource.updateMileageEmailWeeklyEnabled(vehicleId, enable)
                .doOnNext(this::onWeeklyEnableUpdated)
                ;
    }

    private void onWeeklyEnableUpdated(VehicleConfigDO config) throws Exception {
        // The cache takes the updated copy but its id is cleared, so the next getVehicleConfig
        // call reads storage again even for this vehicle.
        cachedConfig = new VehicleConfig(config);
        cachedVehicleId = null;
    }

    @Override
    public Observable<VehicleConfigDO> updateMileageEmailMonthlyEnable(String vehicleId, boolean enable) {
        return localDataSource.updateMileageEmailMonthlyEnabled(vehicleId, enable)
                .doOnNext(this::onMonthlyEnableUpdated)
                ;
    }

    private void onMonthlyEnableUpdated(VehicleConfigDO config) throws Exception {
        cachedConfig = new VehicleConfig(config);
        cachedVehicleId = null;
    }

    @Override
    public Single<VehicleConfig> saveGuideLine2Local(String id, String localGuideLine) {
        return localDataSource.updateBcamGuideLine(id, localGuideLine)
                .map(this::cacheConfig)
                ;
    }

    private VehicleConfig cacheConfig(VehicleConfigDO config) throws Exception {
        // As with the mileage flags, clearing the id means getVehicleConfig replaces this cached
        // value with a fresh read.
        cachedVehicleId = null;
        return cachedConfig = new VehicleConfig(config);
    }

    @Override
    public Single<VehicleConfig> saveWifiConfig2Local(String id, String localSsid, String localPwd) {
        return localDataSource.updateBcamWifi(id, localSsid, localPwd)
                .map(this::toCachedConfig)
                ;
    }

    private VehicleConfig toCachedConfig(VehicleConfigDO config) throws Exception {
        cachedVehicleId = null;
        return cachedConfig = new VehicleConfig(config);
    }
}
