/*
 * Contract for a vehicle's stored settings. getVehicleConfig reads them directly and
 * getVehicleConfigAsync reads them as an Observable, while syncConfig applies a nullable
 * VehicleConfigDO. Each setter returns an Observable of the updated VehicleConfig, except the two
 * mileage email updates, which emit Boolean.
 */
package us.tallerio.zus.app.domain.interfactor;

import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

import us.tallerio.zus.cam.ui.setting.guideline.model.GuideLineConfig;
import us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO;
import us.tallerio.zus.config.vehicle.data.model.ConfigKey;
import us.tallerio.zus.config.vehicle.data.model.VehicleConfig;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;

public interface VehicleConfigManager extends VehicleListener {

    VehicleConfig getVehicleConfig();

    Observable<VehicleConfig> getVehicleConfigAsync();

    TireSettings getTpmsConfigManager();

    void syncConfig(@Nullable VehicleConfigDO vehicleConfigBO);

    Observable<VehicleConfig> updateVehicleServiceDate(String date);

    Observable<Boolean> updateMileageEmailWeeklyConfig(boolean isOn);

    Observable<Boolean> updateMileageEmailMonthlyConfig(boolean isOn);

    Observable<VehicleConfig> setMileageEmailConfig(boolean weekly, boolean monthly);

    Observable<VehicleConfig> setVehicleService(boolean serviceBook, double nextVisit, String nextVisitTime);

    Observable<VehicleConfig> setBcamGuidelineEnable(boolean enable);

    Observable<VehicleConfig> setBcamNightVisionEnable(boolean enable);

    Observable<VehicleConfig> setBcamNightVisionTime(String timeStart, String timeEnd);

    /**
     * Applies several TPMS settings at once, keyed by ConfigKey with untyped values.
     */
    Observable<VehicleConfig> setTpmsConfigs(Map<ConfigKey, Object> results);

    /**
     * Wi-Fi and guideline settings each have a local write returning Single<Boolean> and a
     * check-upload call returning the same type.
     */
    Single<Boolean> checkUploadWifiConfig();

    Single<Boolean> checkUploadGuideLineConfig();

    Single<Boolean> setBcamGuidelineConfig2Local(GuideLineConfig guideLineConfig);

    Single<Boolean> setBcamWifiConfig2Local(String ssid, String password);
}
