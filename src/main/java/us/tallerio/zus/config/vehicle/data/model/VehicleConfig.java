/*
 * Wraps a stored VehicleConfigDO and exposes its settings with fallbacks applied. Empty strings
 * and zero numbers are replaced with ConfigDefaults values, WifiSettings values or fixed literals.
 * Night-vision times are stored as "HH:mm" text and parsed into dates on the epoch day, so they
 * compare by time of day alone. Every getter reads the wrapped object on each call, so changes
 * made through getConfigDO show up at once.
 */
package us.tallerio.zus.config.vehicle.data.model;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import us.tallerio.zus.cam.camera.WifiSettings;
import us.tallerio.zus.cam.ui.setting.guideline.model.GuideLineConfig;
import us.tallerio.zus.config.vehicle.data.db.VehicleConfigDO;

public class VehicleConfig implements ConfigDefaults {

    private VehicleConfigDO configData;

    public VehicleConfig(VehicleConfigDO configDO) {
        // A null argument gets a fresh VehicleConfigDO. This keeps configData non-null, so no
        // getter here needs a null check.
        this.configData = configDO == null ? new VehicleConfigDO() : configDO;
    }

    public VehicleConfigDO getConfigDO() {
        return configData;
    }

    //region mileage

    @Deprecated
    public String getMileageCountryCode() {
        // A null or empty stored code falls back to "US".
        if (TextUtils.isEmpty(configData.getMileageCountryCode())) {
            return "US";
        }
        return configData.getMileageCountryCode();
    }

    public boolean isMileageEmailMonthly() {
        return configData.getMileageEmailMonthlyEnabled();
    }

    public boolean isMileageEmailWeekly() {
        return configData.getMileageEmailWeeklyEnabled();
    }

    //endregion

    //region backupcam
    public boolean isBcamNightVisionEnable() {
        // Boolean.TRUE.equals reads a null stored flag as false instead of failing on unboxing.
        return Boolean.TRUE.equals(configData.getBcamNightVisionEnabled());
    }

    public Date getBcamNightVisionFromTime() {
        return parseTime(configData.getBcamNightVisionStartTime());
    }

    public Date getBcamNightVisionToTime() {
        return parseTime(configData.getBcamNightVisionEndTime());
    }

    /**
     * Returns null for null input, and also for text that does not parse, because the
     * ParsePosition overload of SimpleDateFormat.parse reports failure by returning null. Only
     * hours and minutes are read, so the resulting Date lies on the epoch day in the default time
     * zone.
     */
    private Date parseTime(String time) {
        if (time == null) {
            return null;
        }
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        return timeFormat.parse(time, pos);
    }

    /**
     * Tells whether the current local time falls inside the night-vision window, counting the
     * start but not the end. The current time is rebuilt as "H:m" text and parsed like the stored
     * times, so all three dates share one day.
     */
    public boolean isBcmInNight() {

        if (!isBcamNightVisionEnable()) {
            return false;
        }

        Calendar now = Calendar.getInstance();
        Date fromDate = getBcamNightVisionFromTime();
        Date toDate = getBcamNightVisionToTime();
        Date nowDate = parseTime(now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE));

        // If either bound is missing or unparseable, or the window has zero length, night mode
        // never applies.
        if (fromDate == null || toDate == null || fromDate.equals(toDate)) {
            return false;
        }

        // Same-day window, e.g. 08:00 to 18:00: 08:00 counts and 18:00 does not.
        if (toDate.after(fromDate)) {
            return !nowDate.before(fromDate) && nowDate.before(toDate);
        }

        // Window crossing midnight, e.g. 22:00 to 06:00: 23:30 passes the start test, 05:00 passes
        // the end test, and 12:00 passes neither.
        if (toDate.before(fromDate)) {
            return nowDate.before(toDate) || !nowDate.before(fromDate);
        }

        return false;
    }

    @Deprecated
    public String getBcamWifiName() {
        // A null or empty stored name falls back to the default name from WifiSettings. The
        // password getter below follows the same rule.
        return TextUtils.isEmpty(configData.getBcamWifiName())
            ? WifiSettings.getInstance().getDefaultWifiName() : configData.getBcamWifiName();
    }

    @Deprecated
    public String getBcamWifiPassword() {
        return TextUtils.isEmpty(configData.getBcamWifiPassword())
            ? WifiSettings.getInstance().getDefaultWifiPwd() : configData.getBcamWifiPassword();
    }

    public boolean isBcamGuidelineEnable() {
        return configData.getBcamGuidelineEnable();
    }

    public GuideLineConfig getBcamGuideLineConfig() {
        // The guideline config is looked up through WifiSettings by this vehicle's id, not read
        // from configData.
        return GuideLineConfig.createConfig(WifiSettings.getInstance().getGuideLineConfig(configData.getVehicleId()));
    }
    //endregion

    //region tpms
    public float getTpmsRecommendPressureRear() {
        // A stored zero counts as unset and yields defaultTpmsPressure. The same rule applies to
        // the front pressure, and with defaultTpmsTemp to both temperatures.
        return configData.getTpmsRecommendPressureRear() != defaultZero
            ? configData.getTpmsRecommendPressureRear() : defaultTpmsPressure;
    }

    public float getTpmsRecommendPressureFront() {
        return configData.getTpmsRecommendPressureFront() != defaultZero
            ? configData.getTpmsRecommendPressureFront() : defaultTpmsPressure;
    }

    public float getTpmsRecommendTempRear() {
        return configData.getTpmsRecommendTempRear() != defaultZero
            ? configData.getTpmsRecommendTempRear() : defaultTpmsTemp;
    }

    public float getTpmsRecommendTempFront() {
        return configData.getTpmsRecommendTempFront() != defaultZero
            ? configData.getTpmsRecommendTempFront() : defaultTpmsTemp;
    }

    /**
     * The custom thresholds fall back to defaultZero, so an unset threshold comes back as zero.
     */
    public float getTpmsCustomizePressureHighFront() {
        return configData.getTpmsCustomizePressureHighFront() != defaultZero
            ? configData.getTpmsCustomizePressureHighFront() : defaultZero;
    }

    public float getTpmsCustomizePressureHighRear() {
        return configData.getTpmsCustomizePressureHighRear() != defaultZero
            ? configData.getTpmsCustomizePressureHighRear() : defaultZero;
    }

    public float getTpmsCustomizePressureLowFront() {
        return configData.getTpmsCustomizePressureLowFront() != defaultZero
            ? configData.getTpmsCustomizePressureLowFront() : defaultZero;
    }

    public float getTpmsCustomizePressureLowRear() {
        return configData.getTpmsCustomizePressureLowRear() != defaultZero
            ? configData.getTpmsCustomizePressureLowRear() : defaultZero;
    }

    public String getTpmsPressureAlarmMode() {
        // A null or empty mode falls back to defaultAlarmMode.
        return TextUtils.isEmpty(configData.getTpmsPressureAlarmMode())
            ? defaultAlarmMode : configData.getTpmsPressureAlarmMode();
    }
    //endregion

    //region service
    public boolean isServiceReminderEnable() {
        return configData.getServiceReminderEnabled();
    }

    /**
     * Zero counts as unset. The fallback 3000 * 1000 is computed as the int 3,000,000 and widened
     * to double on return.
     */
    public double getServiceDistance() {
        // default maintenance distance when none is set
        return configData.getServiceMaintenanceDistance() == 0
            ? 3000 * 1000 : configData.getServiceMaintenanceDistance();
    }

    public String getServiceLastDate() {
        return configData.getServiceMaintenanceLastDate();
    }

    //endregion
}
