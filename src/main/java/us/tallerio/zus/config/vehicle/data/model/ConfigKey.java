/*
 * Enumerates the vehicle settings, binding each constant to the string name that ConfigItem stores
 * in its place. The constants fall into groups: mileage, parking and car finder, TPMS, general
 * units, BCAM, and car service. The stored name usually matches the constant in lower case, but
 * not always, so callers must use getName rather than the constant's own name.
 */
package us.tallerio.zus.config.vehicle.data.model;

public enum ConfigKey {

    MILEAGE_RATE_CURRENCY_SYMBOL("mileage_currency_symbol"),
    MILEAGE_COUNTRY_CODE("mileage_country_code"),
    MILEAGE_ENABLED("mileage_enabled"),
    MILEAGE_CUSTOM_DISTANCE_UNIT("mileage_custom_distance_unit"),
    MILEAGE_CUSTOM_RATE_PERSONAL("mileage_custom_rate_personal"),
    MILEAGE_CUSTOM_RATE_BUSINESS("mileage_custom_rate_business"),
    MILEAGE_EMAIL_MONTHLY_ENABLED("mileage_email_monthly_enabled"),
    MILEAGE_EMAIL_WEEKLY_ENABLED("mileage_email_weekly_enabled"),

    DISTURB_FREE_ZONE_ENABLED("disturb_free_zone_enabled"),
    PARKING_NOTIFICATION_ENABLED("parking_notification_enabled"),
    CAR_FINDER_DISTANCE_UNIT("car_finder_distance_unit"),

    TPMS_RECOMMEND_PRESSURE_REAR("tpms_recommend_pressure_rear"),
    TPMS_RECOMMEND_PRESSURE_FRONT("tpms_recommend_pressure_front"),
    TPMS_RECOMMEND_TEMP_FRONT("tpms_recommend_temp_front"),
    TPMS_RECOMMEND_TEMP_REAR("tpms_recommend_temp_rear"),
    TPMS_CUSTOMIZE_PRESSURE_HIGH_FRONT("tpms_customize_pressure_high_front"),
    TPMS_CUSTOMIZE_PRESSURE_HIGH_REAR("tpms_customize_pressure_high_rear"),
    TPMS_CUSTOMIZE_PRESSURE_LOW_FRONT("tpms_customize_pressure_low_front"),
    TPMS_CUSTOMIZE_PRESSURE_LOW_REAR("tpms_customize_pressure_low_rear"),
    TPMS_PRESSURE_ALARM_MODE("tpms_pressure_alarm_mode"),

    /**
     * These three names drop the GENERAL_ prefix, so the stored key is just the unit name.
     */
    GENERAL_TEMPERATURE_UNIT("temperature_unit"),
    GENERAL_SPEED_UNIT("speed_unit"),
    GENERAL_PRESSURE_UNIT("pressure_unit"),

    BCAM_NIGHT_VISION_ENABLE("bcam_night_vision_enabled"),
    /**
     * FROM and TO map to names ending in start_time and end_time, not to names built from the
     * constant.
     */
    BCAM_NIGHT_VISION_FROM_TIME("bcam_night_vision_start_time"),
    BCAM_NIGHT_VISION_TO_TIME("bcam_night_vision_end_time"),
    BCAM_WIFI_NAME("bcam_wifi_name"),
    BCAM_WIFI_PASSWORD("bcam_wifi_password"),
    BCAM_GUIDELINE_ENABLE("bcam_guideline_enabled"),
    BCAM_GUIDELINE("bcam_guideline_config"),

    /**
     * The stored names begin with service_ rather than car_service_, and CAR_SERVICE_MILEAGE is
     * stored as a distance key.
     */
    CAR_SERVICE_ENABLE("service_reminder_enabled"),
    CAR_SERVICE_MILEAGE("service_maintenance_distance"),
    CAR_SERVICE_LAST_DATE("service_maintenance_last_date"),

    /**
     * This semicolon ends the constant list, so new keys go above it.
     */
    ;

    private String name;

    ConfigKey(String name) {
        this.name = name;
    }

    /**
     * Returns the stored string, which differs from the built-in name() that gives the constant's
     * identifier.
     */
    public String getName() {
        return name;
    }
}
