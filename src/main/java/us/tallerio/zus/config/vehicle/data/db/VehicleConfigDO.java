/*
 * Per-vehicle settings stored as a Realm object keyed by vehicleId, with Gson key names on the
 * fields that are exchanged as JSON. Mileage, camera, tyre pressure and service reminder settings
 * sit side by side as public fields. Constructors fill defaults for most flags and units. Getters
 * and setters read or assign those fields directly, with no checks or conversion. Deprecated
 * fields carry a SkipSerialization marker and no SerializedName, but stay in the class with their
 * defaults.
 */
package us.tallerio.zus.config.vehicle.data.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import us.tallerio.zus.api.common.serialization.SkipSerialization;

/**
 * Extending RealmObject makes the public fields the stored columns, and Realm builds instances
 * through the no-argument constructor below.
 */
public class VehicleConfigDO extends RealmObject {
    /**
     * The deprecated mileage fields still get values from the no-argument constructor, so older
     * stored rows and new instances share the same starting state.
     */
    @Deprecated
    @SkipSerialization
    public String mileageCountryCode;
    @Deprecated
    @SkipSerialization
    public boolean mileageEnabled;
    @Deprecated
    @SkipSerialization
    public String mileageCustomDistanceUnit;
    @Deprecated
    @SkipSerialization
    public double mileageCustomRatePersonal;
    @Deprecated
    @SkipSerialization
    public double mileageCustomRateBusiness;
    /**
     * Gson reads and writes this field under the snake_case key, not the Java field name, so
     * renaming the field leaves the JSON unchanged while changing the key breaks the exchange.
     */
    @SerializedName("mileage_email_monthly_enabled")
    public boolean mileageEmailMonthlyEnabled;
    @SerializedName("mileage_email_weekly_enabled")
    public boolean mileageEmailWeeklyEnabled;

    @Deprecated
    @SkipSerialization
    public boolean disturbFreeZoneEnabled;

    @Deprecated
    @SkipSerialization
    public boolean parkingNotificationEnabled;

    /**
     * vehicleId is the primary key and gets no default, so it stays null after VehicleConfigDO()
     * until setVehicleId or the one-argument constructor assigns it.
     */
    @SkipSerialization
    @PrimaryKey
    public String vehicleId;

    @Deprecated
    @SkipSerialization
    public String carFinderDistanceUnit;

    @Deprecated
    @SkipSerialization
    public String tpmsTemperatureUnit;

    @Deprecated
    @SkipSerialization
    public String tpmsPressureUnit;

    /**
     * No constructor sets the TPMS threshold and recommendation floats, so they start at 0.0f
     * until assigned.
     */
    @SerializedName("tpms_customize_pressure_high_front")
    public float tpmsCustomizePressureHighFront;

    @SerializedName("tpms_customize_pressure_low_front")
    public float tpmsCustomizePressureLowFront;

    @SerializedName("tpms_customize_pressure_high_rear")
    public float tpmsCustomizePressureHighRear;

    @SerializedName("tpms_customize_pressure_low_rear")
    public float tpmsCustomizePressureLowRear;

    @SerializedName("tpms_recommend_pressure_front")
    public float tpmsRecommendPressureFront;

    @SerializedName("tpms_recommend_temp_front")
    public float tpmsRecommendTempFront;

    @SerializedName("tpms_recommend_pressure_rear")
    public float tpmsRecommendPressureRear;

    @SerializedName("tpms_recommend_temp_rear")
    public float tpmsRecommendTempRear;

    @SerializedName("tpms_pressure_alarm_mode")
    public String tpmsPressureAlarmMode;

    /**
     * The camera flags are boxed Boolean, so they can hold null. The constructor sets only
     * bcamGuidelineEnable to true, which leaves bcamNightVisionEnabled null on a new instance.
     */
    @SerializedName("bcam_guideline_enabled")
    public Boolean bcamGuidelineEnable;

    @SerializedName("bcam_guideline_config")
    public String bcamGuideLineConfig;

    @SerializedName("bcam_night_vision_enabled")
    public Boolean bcamNightVisionEnabled;

    @SerializedName("bcam_night_vision_start_time")
    public String bcamNightVisionStartTime;

    @SerializedName("bcam_night_vision_end_time")
    public String bcamNightVisionEndTime;

    @SerializedName("bcam_wifi_name")
    public String bcamWifiName;

    @SerializedName("bcam_wifi_password")
    public String bcamWifiPassword;

    @SerializedName("service_reminder_enabled")
    public boolean serviceReminderEnabled;

    /**
     * The last maintenance date is kept as a plain String, and nothing here parses it or checks
     * its format.
     */
    @SerializedName("service_maintenance_last_date")
    public String serviceMaintenanceLastDate;

    @SerializedName("service_maintenance_distance")
    public double serviceMaintenanceDistance;


    /**
     * The no-argument constructor sets the defaults. For example, new VehicleConfigDO() gives
     * country "US", unit "mile", both rates 0, both mileage emails true, distance unit "feet",
     * service reminder false and vehicleId null.
     */
    public VehicleConfigDO() {
        mileageCountryCode = "US";
        mileageEnabled = true;
        mileageCustomDistanceUnit = "mile";
        mileageCustomRatePersonal = 0;
        mileageCustomRateBusiness = 0;
        mileageEmailMonthlyEnabled = true;
        mileageEmailWeeklyEnabled = true;
        disturbFreeZoneEnabled = true;
        parkingNotificationEnabled = true;
        carFinderDistanceUnit = "feet";
        tpmsTemperatureUnit = "f";
        tpmsPressureUnit = "kpa";
        bcamGuidelineEnable = true;
        serviceReminderEnabled = false;
    }

    /**
     * Calling this() first gives a keyed instance the same defaults as an unkeyed one. Only
     * vehicleId differs.
     */
    public VehicleConfigDO(String vehicleId) {
        this();
        this.vehicleId = vehicleId;
    }

    /**
     * This returns the boxed field as it is, so it can return null. Unboxing the result into a
     * boolean would throw a NullPointerException.
     */
    public Boolean getBcamGuidelineEnable() {
        return bcamGuidelineEnable;
    }

    public Boolean getBcamNightVisionEnabled() {
        return bcamNightVisionEnabled;
    }

    public String getBcamNightVisionEndTime() {
        return bcamNightVisionEndTime;
    }

    public String getBcamNightVisionStartTime() {
        return bcamNightVisionStartTime;
    }

    public String getBcamWifiName() {
        return bcamWifiName;
    }

    public String getBcamWifiPassword() {
        return bcamWifiPassword;
    }

    public String getMileageCountryCode() {
        return mileageCountryCode;
    }

    public boolean getMileageEmailMonthlyEnabled() {
        return mileageEmailMonthlyEnabled;
    }

    public boolean getMileageEmailWeeklyEnabled() {
        return mileageEmailWeeklyEnabled;
    }

    public double getServiceMaintenanceDistance() {
        return serviceMaintenanceDistance;
    }

    public String getServiceMaintenanceLastDate() {
        return serviceMaintenanceLastDate;
    }

    public boolean getServiceReminderEnabled() {
        return serviceReminderEnabled;
    }

    public float getTpmsCustomizePressureHighFront() {
        return tpmsCustomizePressureHighFront;
    }

    public float getTpmsCustomizePressureHighRear() {
        return tpmsCustomizePressureHighRear;
    }

    public float getTpmsCustomizePressureLowFront() {
        return tpmsCustomizePressureLowFront;
    }

    public float getTpmsCustomizePressureLowRear() {
        return tpmsCustomizePressureLowRear;
    }

    public String getTpmsPressureAlarmMode() {
        return tpmsPressureAlarmMode;
    }

    public float getTpmsRecommendPressureFront() {
        return tpmsRecommendPressureFront;
    }

    public float getTpmsRecommendPressureRear() {
        return tpmsRecommendPressureRear;
    }

    public float getTpmsRecommendTempFront() {
        return tpmsRecommendTempFront;
    }

    public float getTpmsRecommendTempRear() {
        return tpmsRecommendTempRear;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * Only some fields have setters. The rest are assigned through their public fields.
     */
    public void setBcamGuideLineConfig(String bcamGuideLineConfig) {
        this.bcamGuideLineConfig = bcamGuideLineConfig;
    }

    public void setBcamWifiName(String bcamWifiName) {
        this.bcamWifiName = bcamWifiName;
    }

    public void setBcamWifiPassword(String bcamWifiPassword) {
        this.bcamWifiPassword = bcamWifiPassword;
    }

    public void setMileageEmailMonthlyEnabled(boolean mileageEmailMonthlyEnabled) {
        this.mileageEmailMonthlyEnabled = mileageEmailMonthlyEnabled;
    }

    public void setMileageEmailWeeklyEnabled(boolean mileageEmailWeeklyEnabled) {
        this.mileageEmailWeeklyEnabled = mileageEmailWeeklyEnabled;
    }

    /**
     * This lets a default-constructed instance receive its primary key after construction.
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
