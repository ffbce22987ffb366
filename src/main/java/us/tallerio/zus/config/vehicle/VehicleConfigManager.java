/*
 * Manages configuration for the current vehicle. It remembers the vehicle given to onVehicleAdd,
 * passes add and remove events on to the injected tire settings, and sends every read and write
 * through a repository keyed by that vehicle's id. Most setters pack key and value pairs into a
 * ConfigBundle and save them through saveVehicleConfigs. Camera Wi-Fi and guideline values are
 * also mirrored in WifiSettings, and CamStatusPrefs keeps a need-upload flag for each. The
 * checkUpload methods push a flagged value and then clear its flag, while syncConfig leaves a
 * local value alone while its flag is still set. The vehicle field stays null until onVehicleAdd
 * runs, so every call that needs the vehicle id depends on that call coming first.
 */
package us.tallerio.zus.config.vehicle;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

import timber.log.Timber;

import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.cam.camera.CamStatusPrefs;
import us.tallerio.zus.cam.camera.WifiSettings;
import us.tallerio.zus.cam.domain.BcamWifiChecker;
import us.tallerio.zus.cam.ui.setting.guideline.model.GuideLineConfig;
import us.tallerio.zus.config.vehicle.data.VehicleConfigRepository;
import us.tallerio.zus.config.vehicle.data.VehicleConfigRepositoryImpl;
import us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO;
import us.tallerio.zus.config.vehicle.data.model.ConfigBundle;
import us.tallerio.zus.config.vehicle.data.model.ConfigItem;
import us.tallerio.zus.config.vehicle.data.model.ConfigKey;
import us.tallerio.zus.config.vehicle.data.model.VehicleConfig;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class VehicleConfigManager implements us.tallerio.zus.app.domain.interfactor.VehicleConfigManager {
    /**
     * Filled by Guice field injection, so the instance has to come from the injector before any
     * lifecycle call dereferences it.
     */
    @Inject
    private TireSettings tpmsManager;

    /**
     * The repository is built here with PageInfo.EMPTY_INFO instead of being injected.
     */
    private VehicleConfigRepository configRepository = new VehicleConfigRepositoryImpl(PageInfo.EMPTY_INFO);
    private Vehicle vehicle;

    @Override
    public void onVehicleAdd(@NonNull Vehicle vehicle, boolean experienceOnly) {
        // All later calls target this vehicle, and a second add replaces it.
        this.vehicle = vehicle;
        tpmsManager.onVehicleAdd(vehicle, experienceOnly);
    }

    @Override
    public void onPostVehicleAdded() {
        tpmsManager.onPostVehicleAdded();
    }

    @Override
    public void onVehicleRemove(@NonNull Vehicle vehicle) {
        // The stored vehicle field is left as it is, so the removed vehicle stays the target until
        // the next add.
        tpmsManager.onVehicleRemove(vehicle);
    }

    @Override
    public VehicleConfig getVehicleConfig() {
        return configRepository.getVehicleConfig(getVehicleId());
    }

    @Override
    public Observable<VehicleConfig> getVehicleConfigAsync() {
        return configRepository.getVehicleConfigAsync(getVehicleId())
                .compose(Transformers.async());
    }

    @Override
    public void syncConfig(@Nullable final VehicleConfigDO configDO) {
        // A null server copy is ignored, and nothing is saved or mirrored.
        if (configDO == null) return;

        configRepository.saveConfig(getVehicleId(), configDO)
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Local values still waiting for upload are not overwritten by the server copy
                        if (!CamStatusPrefs.getInstance().needUploadWifiConfig(getVehicleId())) {
                            Timber.d("sync wifi name to local =" + configDO.bcamWifiName);
                            WifiSettings.getInstance().setWifiName(getVehicleId(), configDO.bcamWifiName);
                        }

                        if (!CamStatusPrefs.getInstance().needUploadGuideLineConfig(getVehicleId())) {
                            Timber.d("sync guideline to local =" + configDO.bcamGuideLineConfig);
                            WifiSettings.getInstance().setGuideLineConfig(getVehicleId(), configDO.bcamGuideLineConfig);
                        }
                        // This runs whether or not the local Wi-Fi name was overwritten.
                        BcamWifiChecker.getInstance().addBcamWifiName(configDO.bcamWifiName);
                    }
                });
    }

    @Override
    public Observable<VehicleConfig> setMileageEmailConfig(boolean weekly, boolean monthly) {
        // Both email flags travel in one bundle and are saved in one repository call.
        return saveVehicleConfigs(new ConfigBundle()
                .add(ConfigKey.MILEAGE_EMAIL_WEEKLY_ENABLED, weekly)
                .add(ConfigKey.MILEAGE_EMAIL_MONTHLY_ENABLED, monthly).toArray());
    }

    @Override
    public Observable<Boolean> updateMileageEmailWeeklyConfig(boolean enabled) {
        // A successful update is mapped to true and the returned record is discarded, while errors
        // pass through unchanged.
        return configRepository.updateMileageEmailWeeklyEnable(getVehicleId(), enabled)
                .map(VehicleConfigManager::onMileageWeeklyUpdated);
    }

    private static Boolean onMileageWeeklyUpdated(VehicleConfigDO configDO) throws Exception {
        return true;
    }

    @Override
    public Observable<Boolean> updateMileageEmailMonthlyConfig(boolean enabled) {
        return configRepository.updateMileageEmailMonthlyEnable(getVehicleId(), enabled)
                .map(VehicleConfigManager::onMileageMonthlyUpdated);
    }

    private static Boolean onMileageMonthlyUpdated(VehicleConfigDO configDO) throws Exception {
        return true;
    }

    @Override
    public Observable<VehicleConfig> setTpmsConfigs(Map<ConfigKey, Object> configs) {
        // Each map entry is copied as it is, so an empty map gives an empty bundle.
        ConfigBundle bundle = new ConfigBundle();
        for (Map.Entry<ConfigKey, Object> entry : configs.entrySet()) {
            bundle.add(entry.getKey(), entry.getValue());
        }
        return saveVehicleConfigs(bundle.toArray());
    }

    @Override
    public Observable<VehicleConfig> setBcamNightVisionEnable(boolean enable) {
        return saveVehicleConfigs(new ConfigBundle()
                .add(ConfigKey.BCAM_NIGHT_VISION_ENABLE, enable)
                .toArray());
    }

    @Override
    public Observable<VehicleConfig> setBcamNightVisionTime(String from, String to) {
        // Setting the time window also forces night vision on, within the same save.
        return saveVehicleConfigs(new ConfigBundle()
                .add(ConfigKey.BCAM_NIGHT_VISION_ENABLE, true)
                .add(ConfigKey.BCAM_NIGHT_VISION_FROM_TIME, from)
                .add(ConfigKey.BCAM_NIGHT_VISION_TO_TIME, to)
                .toArray());
    }

    @Override
    public Single<Boolean> setBcamWifiConfig2Local(String wifiName, String wifiPassword) {
        // A null or empty name or password fails the Single before the repository is touched.
        if (TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(wifiPassword)) {
            return Single.error(new Throwable("wifi name or wifi password is null"));
        }
        // The repository save comes first. Only after it succeeds is the name written to
        // WifiSettings, and then the result maps to true.
        return configRepository.saveWifiConfig2Local(getVehicleId(), wifiName, wifiPassword)
                .doOnSuccess(v -> saveWifiNameLocally(wifiName, v))
                .map(VehicleConfigManager::onWifiConfigSaved);
    }

    private void saveWifiNameLocally(String wifiName, VehicleConfig v) throws Exception {
        Timber.d("set wifi name to local success"+ wifiName);
        WifiSettings.getInstance().setWifiName(getVehicleId(), wifiName);
    }

    private static Boolean onWifiConfigSaved(VehicleConfig vehicleConfig) throws Exception {
        return true;
    }

    @Override
    public Single<Boolean> checkUploadWifiConfig() {
        // False means nothing was uploaded. Here that is because no upload is pending.
        if (!CamStatusPrefs.getInstance().needUploadWifiConfig(vehicle.getId())) {
            return Single.just(false);
        }
        String wifiName = WifiSettings.getInstance().getWifiName(getVehicleId());
        String wifiPwd = WifiSettings.getInstance().getWifiPwd(getVehicleId());
        // The flag stays set in this case, so a later call will try again once both values exist.
        if (TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(wifiPwd)) {
            return Single.just(false);
        }
        // singleOrError fails unless exactly one config is emitted. The flag is cleared only in
        // the final map, so a failed upload leaves it set.
        return saveVehicleConfigs(new ConfigBundle()
                .add(ConfigKey.BCAM_WIFI_NAME, wifiName)
                .add(ConfigKey.BCAM_WIFI_PASSWORD, wifiPwd)
                .toArray()).singleOrError().compose(Transformers.async()).map(this::onWifiUploaded);
    }

    private Boolean onWifiUploaded(VehicleConfig vehicleConfig) throws Exception {
        CamStatusPrefs.getInstance().setNeedUploadWifConfig(vehicle.getId(), false);
        return true;
    }

    @Override
    public Observable<VehicleConfig> setBcamGuidelineEnable(boolean enable) {
        return saveVehicleConfigs(new ConfigBundle()
                .add(ConfigKey.BCAM_GUIDELINE_ENABLE, enable)
                .toArray());
    }

    /**
     * Every bundle-based setter ends here and is keyed by the current vehicle id.
     */
    private Observable<VehicleConfig> saveVehicleConfigs(ConfigItem... items) {
        return configRepository.setVehicleConfig(getVehicleId(), items);
    }

    @Override
    public Single<Boolean> setBcamGuidelineConfig2Local(GuideLineConfig config) {
        String guideLineConfig = config.toStringConfig();
        // An empty serialized config fails the Single before anything is saved.
        if (TextUtils.isEmpty(guideLineConfig)) {
            return Single.error(new Throwable("GuideLine config is null"));
        }
        return configRepository.saveGuideLine2Local(getVehicleId(), config.toStringConfig())
                .doOnSuccess(vehicleConfig -> saveGuideLineLocally(guideLineConfig, vehicleConfig))
                .map(VehicleConfigManager::onGuideLineConfigSaved);
    }

    private void saveGuideLineLocally(String guideLineConfig, VehicleConfig v) throws Exception {
        // Setting the flag keeps syncConfig from overwriting this guideline and makes
        // checkUploadGuideLineConfig send it.
        CamStatusPrefs.getInstance().setNeedUploadGuideLineConfig(getVehicleId(), true);
        WifiSettings.getInstance().setGuideLineConfig(getVehicleId(), guideLineConfig);
    }

    private static Boolean onGuideLineConfigSaved(VehicleConfig vehicleConfig) throws Exception {
        return true;
    }

    @Override
    public Single<Boolean> checkUploadGuideLineConfig() {
        // False means no guideline upload was performed, either because none is pending or because
        // the stored text is empty.
        if (!CamStatusPrefs.getInstance().needUploadGuideLineConfig(getVehicleId())) {
            return Single.just(false);
        }

        String guideLineConfig = WifiSettings.getInstance().getGuideLineConfig(getVehicleId());
        if (TextUtils.isEmpty(guideLineConfig)) {
            return Single.just(false);
        }

        // This follows the same pattern as the Wi-Fi upload. The observable must emit exactly one
        // config, and the flag is cleared only after success.
        return saveVehicleConfigs(new ConfigBundle()
                .add(ConfigKey.BCAM_GUIDELINE, guideLineConfig)
                .toArray()).singleOrError().compose(Transformers.async()).map(this::onGuideLineUploaded);
    }

    private Boolean onGuideLineUploaded(VehicleConfig vehicleConfig) throws Exception {
        CamStatusPrefs.getInstance().setNeedUploadGuideLineConfig(vehicle.getId(), false);
        return true;
    }

    @Override
    public Observable<VehicleConfig> setVehicleService(boolean enable, double mileage, String date) {
        // The enable flag is always sent. A mileage of 0 or below, such as -1, is left out, as is
        // an empty date, so the stored values for those keys are not included in this save.
        ConfigBundle bundle = new ConfigBundle();
        bundle.add(ConfigKey.CAR_SERVICE_ENABLE, enable);
        if (mileage > 0) {
            bundle.add(ConfigKey.CAR_SERVICE_MILEAGE, mileage);
        }
        if (!TextUtils.isEmpty(date)) {
            bundle.add(ConfigKey.CAR_SERVICE_LAST_DATE, date);
        }
        return saveVehicleConfigs(bundle.toArray());
    }

    @Override
    public Observable<VehicleConfig> updateVehicleServiceDate(String date) {
        // Unlike setVehicleService, the date is sent as given, with no emptiness check.
        return saveVehicleConfigs(new ConfigBundle()
                .add(ConfigKey.CAR_SERVICE_LAST_DATE, date)
                .toArray());
    }

    private String getVehicleId() {
        // This throws NullPointerException if onVehicleAdd has not yet run.
        return vehicle.getId();
    }

    @Override
    public TireSettings getTpmsConfigManager() {
        return tpmsManager;
    }
}
