/*
 * Declares the operations for reading, syncing and changing one user's settings: mileage
 * reporting, notification toggles and display units. Setters return an Observable of the resulting
 * UserConfig. Because the interface extends UserStateListener, an implementation is also told when
 * a user finishes init and when a user logs out.
 */
package us.tallerio.zus.config.user;

import io.reactivex.Observable;

import us.tallerio.zus.account.service.UserStateListener;
import us.tallerio.zus.carfinder.data.entity.CarFinderUnit;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.obd.data.model.unit.PressureUnit;
import us.tallerio.zus.obd.data.model.unit.SpeedUnit;
import us.tallerio.zus.obd.data.model.unit.TempUnit;

/**
 * Manager of all the config of user
 */
public interface UserConfigApi extends UserStateListener {

    /**
     * Synchronous read. In UserConfigManager, the first call can block on a local store lookup.
     */
    UserConfig getUserConfig();

    Observable<UserConfig> getUserConfigAsync();

    /**
     * Emits true when no sync is due, so true alone does not show that the server was contacted.
     */
    Observable<Boolean> syncUserConfig();

    Observable<UserConfig> setMileageCountryCode(String countryCode);

    @Deprecated
    Observable<UserConfig> setMileageCustomRate(String distanceUnit, double personalRate, double businessRate);

    Observable<UserConfig> setMileageCustomRate(String currencySymbol, String distanceUnit, double personalRate, double businessRate);

    Observable<UserConfig> setMileageUnit(String distanceUnit);

    Observable<UserConfig> enableMileage();

    Observable<UserConfig> disableMileage();

    /**
     * Unlike the setters, these emit only a Boolean. In UserConfigManager they leave the cached
     * UserConfig unchanged.
     */
    Observable<Boolean> enableEmailMileage(String type);

    Observable<Boolean> disableEmailMileage(String type);

    Observable<UserConfig> setNoDisturbZoneEnable(boolean enable);

    Observable<UserConfig> setParkingNotificationEnable(boolean enable);

    Observable<UserConfig> setCarFinderDistanceUnit(CarFinderUnit carFinderUnit);

    Observable<UserConfig> setTemperatureUnit(TempUnit unit);

    Observable<UserConfig> setPressureUnit(PressureUnit unit);

    @Deprecated
    Observable<UserConfig> setObdUnit(PressureUnit pressureUnit, TempUnit temperatureUnit, SpeedUnit speedUnit);

    Observable<UserConfig> setSpeedUnit(SpeedUnit unit);

    void updateMiningEnable(boolean enable);
}
