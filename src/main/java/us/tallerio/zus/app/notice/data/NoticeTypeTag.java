/*
 * String constants that serve as the description of each NoticeType, and as the tag for three of
 * them; every constant's value equals its own name.
 */
package us.tallerio.zus.app.notice.data;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tag for NoticeType
 * {@link NoticeType}
 */

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        // Source-retention StringDef: only lint checks that annotated strings come from this list,
        // and nothing checks at runtime.
        NoticeTypeTag.SET_ALARM,
        NoticeTypeTag.SHOW_ALARM,
        NoticeTypeTag.PARKING_RESULT,
        NoticeTypeTag.BCAM_LOW_BATTERY_WARNING,
        NoticeTypeTag.ZUS_TREND_WARNING,
        NoticeTypeTag.ZUS_BATTERY_WARNING,
        NoticeTypeTag.TPMS_LOW_BATTERY_WARNING,
        NoticeTypeTag.TPMS_LOST_WARNING,
        NoticeTypeTag.TPMS_LEAK_WARNING,
        NoticeTypeTag.TPMS_HIGH_PRESSURE_WARNING,
        NoticeTypeTag.TPMS_LOW_PRESSURE_WARNING,
        NoticeTypeTag.TPMS_TEMPERATURE_WARNING,
        NoticeTypeTag.RATING_REVIEW,
        NoticeTypeTag.PUSH_COMMON,
        NoticeTypeTag.PUSH_AD,
        NoticeTypeTag.PUSH_SHARE,
        NoticeTypeTag.BLUETOOTH_DISABLE,
        NoticeTypeTag.KEEP_ONGOING,
        NoticeTypeTag.DTC_CODE,
        NoticeTypeTag.TIPS_REMIND
})
public @interface NoticeTypeTag {
    // Parking and BCAM types, whose NoticeType tags are "PARKING" and "BCAM_WARNING" rather than
    // these values.
    String SET_ALARM = "SET_ALARM";
    String SHOW_ALARM = "SHOW_ALARM";
    String PARKING_RESULT = "PARKING_RESULT";
    String BCAM_LOW_BATTERY_WARNING = "BCAM_LOW_BATTERY_WARNING";

    // Both share the tag "ZUS_WARNING" and use the voltage history strategy.
    String ZUS_TREND_WARNING = "ZUS_TREND_WARNING";
    String ZUS_BATTERY_WARNING = "ZUS_BATTERY_WARNING";

    // All six share the tag "TPMS_WARNING", which TpmsHandler passes when cancelling.
    String TPMS_LOW_BATTERY_WARNING = "TPMS_LOW_BATTERY_WARNING";
    String TPMS_LOST_WARNING = "TPMS_LOST_WARNING";
    String TPMS_LEAK_WARNING = "TPMS_LEAK_WARNING";
    String TPMS_HIGH_PRESSURE_WARNING = "TPMS_HIGH_PRESSURE_WARNING";
    String TPMS_LOW_PRESSURE_WARNING = "TPMS_LOW_PRESSURE_WARNING";
    String TPMS_TEMPERATURE_WARNING = "TPMS_TEMPERATURE_WARNING";

    // RATING_REVIEW, PUSH_COMMON and PUSH_AD are SYSTEM types tagged "NONE"; PUSH_SHARE is a
    // VEHICLE type that also uses this value as its tag.
    String RATING_REVIEW = "RATING_REVIEW";
    String PUSH_COMMON = "PUSH_COMMON";
    String PUSH_AD = "PUSH_AD";
    String PUSH_SHARE = "PUSH_SHARE";

    // SYSTEM-group types tagged "NONE".
    String BLUETOOTH_DISABLE = "BLUETOOTH_DISABLE";
    String KEEP_ONGOING = "KEEP_ONGOING";
    // DTC_CODE and TIPS_REMIND are VEHICLE types that also use these values as their tags.
    String DTC_CODE = "DTC_CODE";
    String TIPS_REMIND = "TIPS_REMIND";
}
