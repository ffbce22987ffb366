/*
 * Wraps a persisted SafetyIssueDO record and turns its integer type and stored readings into
 * display data: an icon, a localized title and a voltage string. The static factories build each
 * kind of issue by getting a fresh record from createNewIssueDO, which sets the vehicle id, a
 * random UUID, a timestamp and the new flag. Each factory then sets the type and the fields that
 * type's title reads. Negative types count as errors, and compareTo puts them ahead of the rest,
 * so sorted lists show errors first. Miles are held on the wrapper only, not in the record.
 */
package us.tallerio.zus.safety.data.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.UUID;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.math.TimeFormatter;
import us.tallerio.zus.safety.data.ObdPidManager;
import us.tallerio.zus.safety.data.entity.ObdPid;
import us.tallerio.zus.safety.data.entity.SafetyIssueDO;
import us.tallerio.zus.util.ResourceUtils;

@Keep
public class SafetyIssue implements Serializable, Comparable<SafetyIssue> {

    /**
     * The single backing record: every getter reads it and setTime writes it, so changes show up
     * for anyone holding the object returned by getSafetyIssueDO.
     */
    private SafetyIssueDO mIssueDO;

    /**
     * Kept only on this wrapper and 0 until setMiles is called; it is never written to the record.
     */
    private int miles;

    public SafetyIssue(SafetyIssueDO issueDO) {
        mIssueDO = issueDO;
    }

    public int getType() {
        return mIssueDO.realmGet$type();
    }

    /**
     * Decided by whether a PID code is stored, not by the type, so a record created by
     * createDTCIssue with a null code does not count.
     */
    public boolean isDTCIssue() {
        return mIssueDO.realmGet$obdPidCode() != null;
    }

    public boolean isObdProIssue() {
        return mIssueDO.realmGet$isObdProIssue();
    }

    public long getTime() {
        return mIssueDO.realmGet$time();
    }

    @DrawableRes
    public int getIcon() {
        // Only types 1, 2, 3, 4 and 11 have their own drawable; every other type, including all
        // negative error types, gets the shield icon.
        switch (mIssueDO.realmGet$type()) {
            case 1:
                return R.drawable.obd_icon;
            case 11:
                return R.drawable.icon_car_service;
            case 3:
                return R.drawable.charge_icon;
            case 2:
                return R.drawable.stsm_icon;
            case 4:
                return R.drawable.bcam_icon;
            default:
                return R.drawable.ic_shield;
        }
    }

    public String getTitle() {
        // Starts empty, so a type with no case below, such as 0 or 5, yields an empty title rather
        // than null.
        String resTitle = "";
        switch (mIssueDO.realmGet$type()) {
            case 1:
                resTitle = ResourceUtils.getString(R.string.no_obd_detected);
                break;
            case 3:
                resTitle = ResourceUtils.getString(R.string.no_charger_detected);
                break;
            case 2:
                resTitle = ResourceUtils.getString(R.string.no_stsm_detected);
                break;
            case 4:
                resTitle = ResourceUtils.getString(R.string.no_bcam_detected);
                break;
            case -2:
                // Tire titles fill the format with the position label from getTirePositionStr and
                // the stored value string. For example, type -2 with tireIndex 2 uses the
                // tire_right_rear label.
                resTitle = ResourceUtils.getString(R.string.safety_tire_high_pressure, getTirePositionStr(mIssueDO.realmGet$tireIndex()), mIssueDO.realmGet$tirePressureVal());
                break;
            case -3:
                resTitle = ResourceUtils.getString(R.string.safety_tire_low_pressure, getTirePositionStr(mIssueDO.realmGet$tireIndex()), mIssueDO.realmGet$tirePressureVal());
                break;
            case -4:
                resTitle = ResourceUtils.getString(R.string.safety_tire_high_temperature, getTirePositionStr(mIssueDO.realmGet$tireIndex()), mIssueDO.realmGet$tireTemperatureVal());
                break;
            case -5:
                resTitle = ResourceUtils.getString(R.string.safety_tire_leak, getTirePositionStr(mIssueDO.realmGet$tireIndex()));
                break;
            case -6:
                resTitle = ResourceUtils.getString(R.string.safety_tire_slow_leak, getTirePositionStr(mIssueDO.realmGet$tireIndex()));
                break;
            case -7:
                resTitle = ResourceUtils.getString(R.string.safety_tire_sensor_low_battery, getTirePositionStr(mIssueDO.realmGet$tireIndex()));
                break;
            case -8:
                resTitle = ResourceUtils.getString(R.string.safety_tire_no_signal, getTirePositionStr(mIssueDO.realmGet$tireIndex()));
                break;
            case -1:
                // DTC titles come from the PID table. When the code is not found there, the raw
                // stored code is shown instead, and if that code is null the title is null.
                ObdPid obdPid = ObdPidManager.getInstance().queryObdPid(mIssueDO.realmGet$obdPidCode());
                if (null != obdPid) {
                    resTitle = obdPid.realmGet$title();
                } else {
                    resTitle = mIssueDO.realmGet$obdPidCode();
                }
                break;
            case -9:
                resTitle = ResourceUtils.getString(R.string.safety_high_voltage, mIssueDO.realmGet$voltageHighValue());
                break;
            case -10:
                resTitle = ResourceUtils.getString(R.string.safety_voltage_down, mIssueDO.realmGet$voltageDeclineRate());
                break;
            case -11:
                resTitle = ResourceUtils.getString(R.string.safety_backup_camera_low_battery);
                break;
            case -13:
                // Voltage titles for -13 and -12 add a second line with the record's time,
                // formatted by TimeFormatter.formatTime1 and placed into the time_title pattern.
                resTitle = ResourceUtils.getString(R.string.safety_voltage_too_low, mIssueDO.realmGet$voltageLowValue()) + "\n" + String.format(ResourceUtils.getString(R.string.time_title), TimeFormatter.formatTime1(mIssueDO.realmGet$time()));
                break;
            case -12:
                resTitle = ResourceUtils.getString(R.string.safety_voltage_too_high, mIssueDO.realmGet$voltageHighValue()) + "\n" + String.format(ResourceUtils.getString(R.string.time_title), TimeFormatter.formatTime1(mIssueDO.realmGet$time()));
                break;
            case 11:
                resTitle = ResourceUtils.getString(R.string.need_car_service);
        }
        return resTitle;
    }

    /**
     * Maps positions 1, 2 and 3 to right front, right rear and left rear; any other value,
     * including 0 or a negative index, falls back to left front.
     */
    private String getTirePositionStr(int position) {
        int tireStr;
        switch (position) {
            case 1:
                tireStr = R.string.tire_right_front;
                break;
            case 2:
                tireStr = R.string.tire_right_rear;
                break;
            case 3:
                tireStr = R.string.tire_left_rear;
                break;
            default:
                tireStr = R.string.tire_left_front;
                break;
        }
        return ResourceUtils.getString(tireStr);
    }

    public String getObdPidCode() {
        return mIssueDO.realmGet$obdPidCode();
    }

    public String getObdPidCodeId() {
        return mIssueDO.realmGet$obdPidCodeId();
    }

    public int getTireIndex() {
        return mIssueDO.realmGet$tireIndex();
    }

    /**
     * Errors are exactly the negative types, so types 1 to 4 and 11 never count as errors.
     */
    public boolean isErrorType() {
        return mIssueDO.realmGet$type() < 0;
    }

    /**
     * Type -12 formats the high voltage reading; every other type, including -13 and non-voltage
     * types, formats whatever low value the record holds.
     */
    public String getVoltageStr() {
        if (getType() == -12) {
            return ResourceUtils.getString(R.string.safety_voltage, mIssueDO.realmGet$voltageHighValue());
        } else {
            return ResourceUtils.getString(R.string.safety_voltage, mIssueDO.realmGet$voltageLowValue());
        }

    }

    @Override
    public int compareTo(@NonNull SafetyIssue issue) {
        // errors (negative types) first; among errors, higher type values first
        if (getType() < 0 && issue.getType() < 0) {
            // Example: -1 against -13 gives Integer.compare(-13, -1) = -1, so -1 sorts first.
            return Integer.compare(issue.getType(), getType());
        }
        // Otherwise the order is ascending, which also puts any negative type before a
        // non-negative one: -5 against 3 gives -1, and 1 against 11 gives -1. Sorting [3, -13, -1,
        // 1] gives [-1, -13, 1, 3].
        return Integer.compare(getType(), issue.getType());
    }

    /**
     * Type -1 with the PID code and id; getTitle later looks the code up through ObdPidManager.
     */
    public static SafetyIssue createDTCIssue(String vid, String obdPidCode, String obdPidCodeId, boolean isObdProIssue) {
        SafetyIssueDO safetyIssueDO = createNewIssueDO(vid);
        safetyIssueDO.realmSet$type(-1);
        safetyIssueDO.realmSet$obdPidCode(obdPidCode);
        safetyIssueDO.realmSet$obdPidCodeId(obdPidCodeId);
        safetyIssueDO.realmSet$isObdProIssue(isObdProIssue);
        return new SafetyIssue(safetyIssueDO);
    }

    /**
     * isHigh picks type -2, otherwise -3; the value is stored as a string and placed in the title
     * as given.
     */
    public static SafetyIssue createTirePressureIssue(String vid, int tireIndex, String value, boolean isHigh) {
        SafetyIssueDO safetyIssueDO = createNewIssueDO(vid);
        int type;
        if (isHigh) {
            type = -2;
        } else {
            type = -3;
        }
        safetyIssueDO.realmSet$type(type);
        safetyIssueDO.realmSet$tireIndex(tireIndex);
        safetyIssueDO.realmSet$tirePressureVal(value);
        return new SafetyIssue(safetyIssueDO);
    }

    /**
     * Type -4; the temperature string goes into the title unchanged.
     */
    public static SafetyIssue createTireTemperatureIssue(String vid, int tireIndex, String value) {
        SafetyIssueDO safetyIssueDO = createNewIssueDO(vid);
        safetyIssueDO.realmSet$type(-4);
        safetyIssueDO.realmSet$tireIndex(tireIndex);
        safetyIssueDO.realmSet$tireTemperatureVal(value);
        return new SafetyIssue(safetyIssueDO);
    }

    /**
     * The factories for types -8, -7, -5 and -6 store only the tire index, since those titles need
     * just the position label.
     */
    public static SafetyIssue createTireNoSignalIssue(String vid, int tireIndex) {
        SafetyIssueDO safetyIssueDO = createNewIssueDO(vid);
        safetyIssueDO.realmSet$type(-8);
        safetyIssueDO.realmSet$tireIndex(tireIndex);
        return new SafetyIssue(safetyIssueDO);
    }

    public static SafetyIssue createTireLowBatteryIssue(String vid, int tireIndex) {
        SafetyIssueDO safetyIssueDO = createNewIssueDO(vid);
        safetyIssueDO.realmSet$type(-7);
        safetyIssueDO.realmSet$tireIndex(tireIndex);
        return new SafetyIssue(safetyIssueDO);
    }

    public static SafetyIssue createTireLeakIssue(String vid, int tireIndex) {
        SafetyIssueDO safetyIssueDO = createNewIssueDO(vid);
        safetyIssueDO.realmSet$type(-5);
        safetyIssueDO.realmSet$tireIndex(tireIndex);
        return new SafetyIssue(safetyIssueDO);
    }

    public static SafetyIssue createTireSlowLeakIssue(String vid, int tireIndex) {
        SafetyIssueDO safetyIssueDO = createNewIssueDO(vid);
        safetyIssueDO.realmSet$type(-6);
        safetyIssueDO.realmSet$tireIndex(tireIndex);
        return new SafetyIssue(safetyIssueDO);
    }

    /**
     * Unlike the other factories, this one takes its time from the caller instead of the clock. It
     * and createLowVoltageIssue are the only factories here that set showTimeline.
     */
    public static SafetyIssue createHighVoltageIssue(String vid, float highVoltage, long time) {
        SafetyIssueDO safetyIssueDO = createNewIssueDO(vid, time);
        safetyIssueDO.realmSet$type(-12);
        safetyIssueDO.realmSet$voltageHighValue(highVoltage);
        safetyIssueDO.realmSet$showTimeline(true);
        return new SafetyIssue(safetyIssueDO);
    }

    public static SafetyIssue createLowVoltageIssue(String vid, float lowVoltage) {
        SafetyIssueDO safetyIssueDO = createNewIssueDO(vid);
        safetyIssueDO.realmSet$type(-13);
        safetyIssueDO.realmSet$voltageLowValue(lowVoltage);
        safetyIssueDO.realmSet$showTimeline(true);
        return new SafetyIssue(safetyIssueDO);
    }

    /**
     * Type -10; the rate fills the safety_voltage_down format in getTitle.
     */
    public static SafetyIssue createVoltageDeclineTrendIssue(String vid, float rate) {
        SafetyIssueDO safetyIssueDO = createNewIssueDO(vid);
        safetyIssueDO.realmSet$type(-10);
        safetyIssueDO.realmSet$voltageDeclineRate(rate);
        return new SafetyIssue(safetyIssueDO);
    }

    /**
     * The type is stored without checks. Among positive types, only 1 to 4 and 11 get their own
     * icons and titles; any other positive value gets the shield icon and an empty title.
     */
    public static SafetyIssue createNoRelatedDeviceIssue(String vid, int type) {
        SafetyIssueDO safetyIssueDO = createNewIssueDO(vid);
        safetyIssueDO.realmSet$type(type);
        return new SafetyIssue(safetyIssueDO);
    }

    /**
     * Same body as createNoRelatedDeviceIssue; type 11 gives the car service icon and the
     * need_car_service title.
     */
    public static SafetyIssue createNeedCarServiceIssue(String vid, int type) {
        SafetyIssueDO safetyIssueDO = createNewIssueDO(vid);
        safetyIssueDO.realmSet$type(type);
        return new SafetyIssue(safetyIssueDO);
    }

    /**
     * Returns the backing record itself, so writes through it change this issue.
     */
    public SafetyIssueDO getSafetyIssueDO() {
        return mIssueDO;
    }

    public boolean isNew() {
        return mIssueDO.realmGet$isNew();
    }

    /**
     * Every factory except createHighVoltageIssue starts here; each call gets a new random UUID
     * id, the current clock time and the new flag.
     */
    private static SafetyIssueDO createNewIssueDO(String vid) {
        SafetyIssueDO safetyIssueDO = new SafetyIssueDO();
        safetyIssueDO.realmSet$vehicleId(vid);
        safetyIssueDO.realmSet$id(UUID.randomUUID().toString());
        safetyIssueDO.realmSet$time(System.currentTimeMillis());
        safetyIssueDO.realmSet$isNew(true);
        return safetyIssueDO;
    }

    /**
     * Same as the overload above but with the caller's time.
     */
    private static SafetyIssueDO createNewIssueDO(String vid, long time) {
        SafetyIssueDO safetyIssueDO = new SafetyIssueDO();
        safetyIssueDO.realmSet$vehicleId(vid);
        safetyIssueDO.realmSet$id(UUID.randomUUID().toString());
        safetyIssueDO.realmSet$time(time);
        safetyIssueDO.realmSet$isNew(true);
        return safetyIssueDO;
    }

    public String getId() {
        return mIssueDO.realmGet$id();
    }

    /**
     * Type -11; its title takes no format arguments.
     */
    public static SafetyIssue createBCamLowBatteryIssue(String vid) {
        SafetyIssueDO safetyIssueDO = createNewIssueDO(vid);
        safetyIssueDO.realmSet$type(-11);
        return new SafetyIssue(safetyIssueDO);
    }

    /**
     * Writes straight into the record, which also changes the time line shown in -12 and -13
     * titles.
     */
    public void setTime(long time) {
        mIssueDO.realmSet$time(time);
    }

    public void setMiles(int miles) {
        this.miles = miles;
    }

    public int getMiles() {
        return miles;
    }

}
