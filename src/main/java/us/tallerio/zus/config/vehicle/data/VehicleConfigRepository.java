/*
 * Declares the vehicle config operations the app uses: reads of the stored config, a local save, a
 * server update that is also stored, and local-only updates of the mileage email flags and the
 * guide line and Wi-Fi settings.
 */
package us.tallerio.zus.config.vehicle.data;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO;
import us.tallerio.zus.config.vehicle.data.model.ConfigItem;
import us.tallerio.zus.config.vehicle.data.model.VehicleConfig;

public interface VehicleConfigRepository {
    /**
     * Returns the config directly rather than as a stream.
     */
    VehicleConfig getVehicleConfig(String vehicleId);

    Observable<VehicleConfig> getVehicleConfigAsync(String vehicleId);

    Completable saveConfig(String vehicleId, VehicleConfigDO config);

    Observable<VehicleConfig> setVehicleConfig(String vehicleId, ConfigItem... configItems);

    Observable<VehicleConfigDO> updateMileageEmailWeeklyEnable(String vehicleId, boolean enable);

    Observable<VehicleConfigDO> updateMileageEmailMonthlyEnable(String vehicleId, boolean enable);

    Single<VehicleConfig> saveGuideLine2Local(String id, String localGuideLine);

    Single<VehicleConfig> saveWifiConfig2Local(String id, String localSsid, String localPwd);
}
