/*
 * Lists every kind of notification, each with a group, a tag shared by related types, a
 * description string and an action strategy. getId turns the group and declaration position into a
 * base notification id, and filterWithTag and filterWithGroup collect related constants.
 * needCheckVehicle tells NoticeData whether an opened notice may switch vehicle, and
 * HandlerFactory reads getStrategy to pick the handler.
 */
package us.tallerio.zus.app.notice.data;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * To Uniquely identify a notice entity
 * <p>
 * Strategy:
 * {@link us.tallerio.zus.app.notice.action.NoticeExecutor}
 */

public enum NoticeType {

    /**
     * Declaration order matters: ordinal() feeds getId, so inserting or moving a constant shifts
     * the id of every constant after it.
     */
    RATING_REVIEW(NoticeGroup.SYSTEM, "NONE", NoticeTypeTag.RATING_REVIEW, NoticeStrategyTag.NAVI2_RATING),
    BLUETOOTH_DISABLE(NoticeGroup.SYSTEM, "NONE", NoticeTypeTag.BLUETOOTH_DISABLE, NoticeStrategyTag.NONE),
    PUSH_COMMON(NoticeGroup.SYSTEM, "NONE", NoticeTypeTag.PUSH_COMMON, NoticeStrategyTag.NONE),
    PUSH_AD(NoticeGroup.SYSTEM, "NONE", NoticeTypeTag.PUSH_AD, NoticeStrategyTag.NAVI2_URL),
    /**
     * Uses the car finder strategy, but CarFinderHandler has no case for this type, so it only
     * opens the car finder tab.
     */
    KEEP_ONGOING(NoticeGroup.SYSTEM, "NONE", NoticeTypeTag.KEEP_ONGOING, NoticeStrategyTag.NAVI2_CAR_FINDER),

    /**
     * "PARKING", "BCAM_WARNING", "ZUS_WARNING" and "TPMS_WARNING" are tags shared by several types
     * and matched by filterWithTag.
     */
    SET_ALARM(NoticeGroup.VEHICLE, "PARKING", NoticeTypeTag.SET_ALARM, NoticeStrategyTag.NAVI2_CAR_FINDER),
    SHOW_ALARM(NoticeGroup.VEHICLE, "PARKING", NoticeTypeTag.SHOW_ALARM, NoticeStrategyTag.NAVI2_CAR_FINDER),
    PARKING_RESULT(NoticeGroup.VEHICLE, "PARKING", NoticeTypeTag.PARKING_RESULT, NoticeStrategyTag.NAVI2_CAR_FINDER),
    BCAM_LOW_BATTERY_WARNING(NoticeGroup.VEHICLE, "BCAM_WARNING", NoticeTypeTag.BCAM_LOW_BATTERY_WARNING, NoticeStrategyTag.NONE),

    ZUS_TREND_WARNING(NoticeGroup.VEHICLE, "ZUS_WARNING", NoticeTypeTag.ZUS_TREND_WARNING, NoticeStrategyTag.NAVI2_VOLTAGE_HISTORY),
    ZUS_BATTERY_WARNING(NoticeGroup.VEHICLE, "ZUS_WARNING", NoticeTypeTag.ZUS_BATTERY_WARNING, NoticeStrategyTag.NAVI2_VOLTAGE_HISTORY),
    TPMS_LOW_BATTERY_WARNING(NoticeGroup.VEHICLE, "TPMS_WARNING", NoticeTypeTag.TPMS_LOW_BATTERY_WARNING, NoticeStrategyTag.NAVI2_TPMS),
    TPMS_LOST_WARNING(NoticeGroup.VEHICLE, "TPMS_WARNING", NoticeTypeTag.TPMS_LOST_WARNING, NoticeStrategyTag.NAVI2_TPMS),
    TPMS_LEAK_WARNING(NoticeGroup.VEHICLE, "TPMS_WARNING", NoticeTypeTag.TPMS_LEAK_WARNING, NoticeStrategyTag.NAVI2_TPMS),
    TPMS_HIGH_PRESSURE_WARNING(NoticeGroup.VEHICLE, "TPMS_WARNING", NoticeTypeTag.TPMS_HIGH_PRESSURE_WARNING, NoticeStrategyTag.NAVI2_TPMS),
    TPMS_LOW_PRESSURE_WARNING(NoticeGroup.VEHICLE, "TPMS_WARNING", NoticeTypeTag.TPMS_LOW_PRESSURE_WARNING, NoticeStrategyTag.NAVI2_TPMS),
    TPMS_TEMPERATURE_WARNING(NoticeGroup.VEHICLE, "TPMS_WARNING", NoticeTypeTag.TPMS_TEMPERATURE_WARNING, NoticeStrategyTag.NAVI2_TPMS),

    /**
     * These three use their own type tag string as their tag, so each tag matches only one type.
     */
    PUSH_SHARE(NoticeGroup.VEHICLE, NoticeTypeTag.PUSH_SHARE, NoticeTypeTag.PUSH_SHARE, NoticeStrategyTag.PUSH_SHARE),
    DTC_CODE(NoticeGroup.VEHICLE, NoticeTypeTag.DTC_CODE, NoticeTypeTag.DTC_CODE, NoticeStrategyTag.NAVI2_OCRM),
    TIPS_REMIND(NoticeGroup.VEHICLE, NoticeTypeTag.TIPS_REMIND, NoticeTypeTag.TIPS_REMIND, NoticeStrategyTag.TIPS_REMIND),
    ;


    private NoticeGroup mGroup;
    private String mTag;
    private String mDesc;
    /**
     * The initializer is always overwritten by the constructor.
     */
    private String mStrategy = NoticeStrategyTag.NONE;

    NoticeType(NoticeGroup group, String tag, String desc, @NoticeStrategyTag String strategy) {
        mGroup = group;
        mTag = tag;
        mDesc = desc;
        mStrategy = strategy;
    }

    // base id of this type for Notification; types are spaced 10 apart
    public int getId() {
        // The ordinal counts across both groups, so ids are not numbered per group. RATING_REVIEW
        // (ordinal 0, SYSTEM) is 100 + 0 = 100, KEEP_ONGOING (4) is 140, SET_ALARM (5, VEHICLE) is
        // 1000 + 50 = 1050, and TIPS_REMIND (19) is 1000 + 190 = 1190. A SYSTEM constant would
        // only reach 1000 at ordinal 90.
        final int GAP = 10;
        return mGroup.getMinID() + ordinal() * GAP;
    }


    public NoticeGroup getGroup() {
        return mGroup;
    }


    public String getDesc() {
        return mDesc;
    }

    public String getStrategy() {
        return mStrategy;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * @return true if this notice is needed to check for which vehicle
     */
    public boolean needCheckVehicle() {
        // True for every VEHICLE type, including PUSH_SHARE, DTC_CODE and TIPS_REMIND;
        // NoticeData.couldSwitchVehicle also requires a vehicle id.
        return NoticeGroup.VEHICLE == getGroup();
    }

    /**
     * Matches tags with equals, in declaration order: "TPMS_WARNING" yields the six TPMS types,
     * and an unknown tag yields an empty list. A null tag throws, because equals is called on it.
     */
    public static List<NoticeType> filterWithTag(@NonNull String tag) {
        List<NoticeType> list = new ArrayList<>();
        for (NoticeType noticeType : values()) {
            if (tag.equals(noticeType.getTag())) list.add(noticeType);
        }
        return list;
    }

    /**
     * Compares by identity; a null group matches nothing and yields an empty list.
     */
    public static List<NoticeType> filterWithGroup(NoticeGroup group) {
        List<NoticeType> list = new ArrayList<>();
        for (NoticeType noticeType : values()) {
            if (group == noticeType.getGroup()) list.add(noticeType);
        }
        return list;
    }

    /**
     * Prints only the description and strategy, not the group or tag.
     */
    @Override
    public String toString() {
        return "NoticeType{" +
                "mDesc='" + getDesc() + '\'' +
                ", mStrategy='" + mStrategy + '\'' +
                '}';
    }
}
