/*
 * Keeps one in-memory UserConfig for the current user in front of a UserConfigRemoteApi, which
 * pairs server endpoints with a local store. The user id is captured in userInitFinish and keys
 * every local read, write and clear. Each setter builds ConfigItems, pushes them through
 * repository.setUserConfig and replaces the cache with what comes back. syncUserConfig fetches the
 * server copy, saves it locally, then caches it. Reads fall back to the local store when nothing
 * is cached, and userLogout clears both the store rows and the cache.
 */
package us.tallerio.zus.config.user;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.app.data.SyncTag;
import us.tallerio.zus.carfinder.data.entity.CarFinderUnit;
import us.tallerio.zus.config.user.data.UserConfigRemoteApi;
import us.tallerio.zus.config.user.data.UserConfigRepository;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.config.userconfig.UserConfigDO;
import us.tallerio.zus.config.vehicle.data.model.ConfigBundle;
import us.tallerio.zus.config.vehicle.data.model.ConfigItem;
import us.tallerio.zus.config.vehicle.data.model.ConfigKey;
import us.tallerio.zus.obd.data.model.unit.PressureUnit;
import us.tallerio.zus.obd.data.model.unit.SpeedUnit;
import us.tallerio.zus.obd.data.model.unit.TempUnit;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class UserConfigManager implements UserConfigApi {

    /**
     * Id of the signed-in user, set in userInitFinish.
     */
    private String userId;

    /**
     * Null means not loaded, and getUserConfig then reloads it. It is volatile because Rx
     * callbacks write it and other threads read it.
     */
    private volatile UserConfig userConfig;

    private UserConfigRemoteApi repository;

    public UserConfigManager() {
        repository = new UserConfigRepository();
    }

    String getUserId() {
        // Maps a null or empty id to "", so lookups made before userInitFinish pass a non-null
        // key.
        return TextUtils.isEmpty(userId) ? "" : userId;
    }

    @Override
    public void userInitFinish(UserInfo userInfo) {
        // The id is stored before the null check, so a user without a server config still gets
        // local lookups keyed by their id.
        userId = userInfo.getId();
        if (userInfo.getUserConfig() == null) {
            return;
        }

        // Saves the config that came with the user info under this user's id. The cache is
        // replaced only after the save succeeds, so until then getUserConfig may load the previous
        // local copy.
        repository.saveConfig(getUserId(), userInfo.getUserConfig()).subscribe(new SimpleSingleObserver<UserConfigDO>() {
            @Override
            public void onSuccess(UserConfigDO userConfig) {
                UserConfigManager.this.userConfig = new UserConfig(userConfig);
            }
        });
    }

    @Override
    public void userLogout() {
        repository.clear(getUserId());
        userConfig = null;
    }

    @Override
    public UserConfig getUserConfig() {
        // Lazy load. When no row exists, the repository returns new UserConfig(userId) as a
        // default, and that unsaved default is what gets cached.
        if (userConfig == null) {
            userConfig = repository.getUserConfig(getUserId());
        }
        return userConfig;
    }

    @Override
    public Observable<UserConfig> getUserConfigAsync() {
        // Reads the local store directly and neither reads nor updates the cache.
        return repository.getUserConfigAsync(getUserId()).compose(Transformers.async());
    }

    @Override
    public Observable<Boolean> syncUserConfig() {
        if (!SyncTag.USER_CONFIG.needSync()) {
            return Observable.just(true);
        }
        // Steps run in order: fetch from the server, save locally under the current id, then mark
        // the tag and replace the cache. If the fetch or the save fails, the error reaches the
        // caller and SyncTag is not updated.
        return repository.syncUserConfig()
                .flatMap(this::saveConfigDO)
                .flatMap(this::applySyncedConfig);
    }

    private ObservableSource<UserConfigDO> saveConfigDO(UserConfigDO userConfigDO) throws Exception {
        return repository.saveConfig(getUserId(), userConfigDO).toObservable();
    }

    private ObservableSource<Boolean> applySyncedConfig(UserConfigDO userConfigDO) throws Exception {
        // Marks the sync done only after the local save has succeeded.
        SyncTag.USER_CONFIG.update();
        userConfig = new UserConfig(userConfigDO);
        return Observable.just(true);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Mileage
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public Observable<UserConfig> setMileageCountryCode(String countryCode) {
        return updateConfigItems(new ConfigItem(ConfigKey.MILEAGE_COUNTRY_CODE, countryCode));
    }

    @Override
    public Observable<UserConfig> setMileageCustomRate(String distanceUnit, double personalRate, double businessRate) {
        // Sends country code "CUSTOM" with the distance unit and both rates in one request. Unlike
        // the four-argument overload, it sends no currency symbol.
        return updateConfigItems(
                new ConfigBundle()
                        .add(ConfigKey.MILEAGE_COUNTRY_CODE, "CUSTOM")
                        .add(ConfigKey.MILEAGE_CUSTOM_DISTANCE_UNIT, distanceUnit)
                        .add(ConfigKey.MILEAGE_CUSTOM_RATE_PERSONAL, personalRate)
                        .add(ConfigKey.MILEAGE_CUSTOM_RATE_BUSINESS, businessRate)
                        .toArray()
        );
    }

    @Override
    public Observable<UserConfig> setMileageCustomRate(String currencySymbol, String distanceUnit, double personalRate, double businessRate) {
        return updateConfigItems(
                new ConfigBundle()
                        .add(ConfigKey.MILEAGE_COUNTRY_CODE, "CUSTOM")
                        .add(ConfigKey.MILEAGE_RATE_CURRENCY_SYMBOL, currencySymbol)
                        .add(ConfigKey.MILEAGE_CUSTOM_DISTANCE_UNIT, distanceUnit)
                        .add(ConfigKey.MILEAGE_CUSTOM_RATE_PERSONAL, personalRate)
                        .add(ConfigKey.MILEAGE_CUSTOM_RATE_BUSINESS, businessRate)
                        .toArray()
        );
    }

    @Override
    public Observable<UserConfig> setMileageUnit(String distanceUnit) {
        // Changing only the unit also sets the country code to "CUSTOM".
        return updateConfigItems(
                new ConfigBundle()
                        .add(ConfigKey.MILEAGE_COUNTRY_CODE, "CUSTOM")
                        .add(ConfigKey.MILEAGE_CUSTOM_DISTANCE_UNIT, distanceUnit)
                        .toArray()
        );
    }

    @Override
    public Observable<UserConfig> enableMileage() {
        return updateConfigItems(new ConfigItem(ConfigKey.MILEAGE_ENABLED, true));
    }

    @Override
    public Observable<UserConfig> disableMileage() {
        return updateConfigItems(new ConfigItem(ConfigKey.MILEAGE_ENABLED, false));
    }

    @Override
    public Observable<Boolean> enableEmailMileage(String type) {
        // Goes straight to the mileage report endpoint and does not touch the cached config.
        return repository.enableMileage(type);
    }

    @Override
    public Observable<Boolean> disableEmailMileage(String type) {
        return repository.disableMileage(type);
    }

    @Override
    public Observable<UserConfig> setNoDisturbZoneEnable(boolean enable) {
        return updateConfigItems(new ConfigItem(ConfigKey.DISTURB_FREE_ZONE_ENABLED, enable));
    }

    @Override
    public Observable<UserConfig> setParkingNotificationEnable(boolean enable) {
        return updateConfigItems(new ConfigItem(ConfigKey.PARKING_NOTIFICATION_ENABLED, enable));
    }

    @Override
    public Observable<UserConfig> setCarFinderDistanceUnit(CarFinderUnit carFinderUnit) {
        // Sends the unit's getUnit() value, whereas the OBD unit setters send getStrValue().
        return updateConfigItems(new ConfigItem(ConfigKey.CAR_FINDER_DISTANCE_UNIT, carFinderUnit.getUnit()));
    }

    @Override
    public Observable<UserConfig> setTemperatureUnit(TempUnit unit) {
        return updateConfigItems(new ConfigBundle().add(ConfigKey.GENERAL_TEMPERATURE_UNIT, unit.getStrValue()).toArray());
    }

    @Override
    public Observable<UserConfig> setPressureUnit(PressureUnit unit) {
        return updateConfigItems(new ConfigBundle().add(ConfigKey.GENERAL_PRESSURE_UNIT, unit.getStrValue()).toArray());
    }

    @Override
    public Observable<UserConfig> setObdUnit(PressureUnit pressureUnit, TempUnit temperatureUnit, SpeedUnit speedUnit) {
        // All three units travel in one PUT body, so they change together or not at all.
        return updateConfigItems(new ConfigBundle()
                .add(ConfigKey.GENERAL_PRESSURE_UNIT, pressureUnit.getStrValue())
                .add(ConfigKey.GENERAL_TEMPERATURE_UNIT, temperatureUnit.getStrValue())
                .add(ConfigKey.GENERAL_SPEED_UNIT, speedUnit.getStrValue())
                .toArray());
    }

    @Override
    public Observable<UserConfig> setSpeedUnit(SpeedUnit unit) {
        return updateConfigItems(new ConfigBundle().add(ConfigKey.GENERAL_SPEED_UNIT, unit.getStrValue()).toArray());
    }

    /**
     * Every setter funnels through here. The cache is replaced on each emitted value, which
     * happens after the server accepts the change and the local save completes. On error, the old
     * cache stays.
     */
    private Observable<UserConfig> updateConfigItems(ConfigItem... configItems) {
        return repository.setUserConfig(getUserId(), configItems)
                .doOnNext(this::setCachedUserConfig);
    }

    private void setCachedUserConfig(UserConfig userConfig) throws Exception {
        this.userConfig = userConfig;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Mining
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void updateMiningEnable(boolean enable) {
        // Mutates the cached or freshly loaded UserConfig in place, so getUserConfig shows the new
        // flag at once, before the save finishes. Only the local store is written; no server
        // request is made here.
        UserConfig config = getUserConfig();
        config.updateMiningEnable(enable);
        // After the save, the stored DO replaces the cache through cacheUserConfigDO; the observer
        // ignores the result.
        repository.updateMiningEnable(config.getUserConfigDO())
                .compose(Transformers.async())
                .map(this::cacheUserConfigDO)
                .subscribe(new SimpleSingleObserver<UserConfig>() {
                    @Override
                    public void onSuccess(UserConfig userConfig) {

                    }
                });
    }

    private UserConfig cacheUserConfigDO(UserConfigDO userConfigDO) throws Exception {
        // Assigns and returns in one expression, so map emits the same object that was cached.
        return userConfig = new UserConfig(userConfigDO);
    }
}
