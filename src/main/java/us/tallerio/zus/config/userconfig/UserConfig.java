/*
 * Wraps a stored per-user settings record and serves its values, putting fixed fallbacks in place
 * of empty mileage text fields and turning stored unit strings into unit types through their from
 * methods. Either constructor leaves a record in place. The second builds a fresh one that carries
 * only the user id. Reads go straight to the wrapped record. The only write is updateMiningEnable,
 * which changes that same record.
 */
package us.tallerio.zus.config.userconfig;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import us.tallerio.zus.carfinder.data.entity.CarFinderUnit;
import us.tallerio.zus.config.vehicle.data.model.ConfigDefaults;
import us.tallerio.zus.obd.data.model.unit.PressureUnit;
import us.tallerio.zus.obd.data.model.unit.SpeedUnit;
import us.tallerio.zus.obd.data.model.unit.TempUnit;

public class UserConfig implements ConfigDefaults {
    private UserConfigDO userConfigDO;

    public UserConfig(UserConfigDO userConfigDO) {
        this.userConfigDO = userConfigDO;
    }

    /**
     * The new record starts with the defaults set by UserConfigDO's constructor, so mileage and
     * parking notifications read as enabled and every other flag reads false.
     */
    public UserConfig(String userId) {
        userConfigDO = new UserConfigDO();
        userConfigDO.userId = userId;
    }

    public UserConfigDO getUserConfigDO() {
        return userConfigDO;
    }

    public String getMileageCountryCode() {
        // TextUtils.isEmpty treats null and "" alike, so a record never filled in reads "US" here.
        if (TextUtils.isEmpty(userConfigDO.mileageCountryCode)) {
            return "US";
        }
        return userConfigDO.mileageCountryCode;
    }

    public String getMileageCustomDistanceUnit() {
        if (TextUtils.isEmpty(userConfigDO.mileageCustomDistanceUnit)) {
            return "mile";
        }
        return userConfigDO.mileageCustomDistanceUnit;
    }

    public String getMileageRateCurrencySymbol() {
        if (TextUtils.isEmpty(userConfigDO.mileageCurrencySymbol)) {
            return "AED";
        }
        return userConfigDO.mileageCurrencySymbol;
    }

    /**
     * There is no fallback for the rates, so an unset rate reads 0.0, the Java default for a
     * double.
     */
    public double getMileageCustomRatePersonal() {
        return userConfigDO.mileageCustomRatePersonal;
    }

    public double getMileageCustomRateBusiness() {
        return userConfigDO.mileageCustomRateBusiness;
    }

    public boolean isMileageEnabled() {
        return userConfigDO.mileageEnabled;
    }

    @NonNull
    public CarFinderUnit getCarFinderDistanceUnit() {
        // Handling of the raw string, null included, is left to CarFinderUnit.from, and the
        // annotation promises callers a non-null unit.
        return CarFinderUnit.from(userConfigDO.carFinderDistanceUnit);
    }

    public boolean isDisturbFreeZoneEnabled() {
        return userConfigDO.disturbFreeZoneEnabled;
    }

    public boolean isParkingNotificationEnabled() {
        return userConfigDO.parkingNotificationEnabled;
    }

    public boolean isProjectCEnable() {
        return userConfigDO.projectCEnabled;
    }

    public boolean isMiningEnable() {
        return userConfigDO.miningEnabled;
    }

    public PressureUnit getPressureUnit() {
        return PressureUnit.from(userConfigDO.pressureUnit);
    }

    public TempUnit getTemperatureUnit() {
        return TempUnit.from(userConfigDO.temperatureUnit);
    }

    public SpeedUnit getSpeedUnit() {
        return SpeedUnit.from(userConfigDO.speedUnit);
    }

    /**
     * This changes the wrapped record only, and nothing in this class saves or uploads it
     * afterwards.
     */
    public void updateMiningEnable(boolean enabled) {
        userConfigDO.miningEnabled = enabled;
    }
}
