/*
 * Fixed catalogue of check categories, each tied to one device type and to a title, an icon and a
 * string array of check items. Title and item strings are resolved once in the constructor, when
 * the enum is first loaded, and then cached. ResourceUtils must therefore be ready by then, and
 * later resource changes are not picked up. SafetyCheckItem records constants by ordinal, so
 * changing the declaration order changes which constant a recorded index names.
 */
package us.tallerio.zus.safety.data.model;

import android.support.annotation.ArrayRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public enum SafetyCheckItemRaw {
    

    // --------------------------------------------------------
    // List Value Define
    // --------------------------------------------------------


    // TPMS
    TIRE_PRESSURE(DeviceType.TPMS, R.string.check_item_tire_pressure, R.drawable.ic_check_tire_pressure, R.array.check_item_array_tire_pressure),
    TIRE_TEMPERATURE(DeviceType.TPMS, R.string.check_item_tire_temperature, R.drawable.ic_check_tire_temperature, R.array.check_item_array_tire_temperature),
    /**
     * Together with CAR_BATTERY, this is the only category for which
     * SafetyCheckItem.isCheckLast30DaysData returns true.
     */
    SLOW_LEAK_DETECTION(DeviceType.TPMS, R.string.check_item_slow_leak_detection, R.drawable.ic_check_slow_leak_detection, R.array.check_item_array_slow_leak_detection),
    SENSOR_STATES(DeviceType.TPMS, R.string.check_item_sensor_states, R.drawable.ic_check_sensor_states, R.array.check_item_array_sensor_states),

    // ZUS
    CAR_BATTERY(DeviceType.ZUS, R.string.check_item_car_battery, R.drawable.ic_check_car_battery, R.array.check_item_array_car_battery),

    // OBD
    FUEL_AIR_OR_EMISSION_CONTROL(DeviceType.OBD, R.string.check_item_fuel_air_or_emission_control,
            R.drawable.ic_check_fuel_air_or_emission_control, R.array.check_item_array_fuel_air_or_emission_control),
    IGNITION_SYSTEM(DeviceType.OBD, R.string.check_item_ignition_system, R.drawable.ic_check_ignition_system, R.array.check_item_array_ignition_system),
    SPEED_AND_IDLING_CONTROL(DeviceType.OBD, R.string.check_item_speed_and_idling_control, R.drawable.ic_check_speed_and_idling_control,
            R.array.check_item_array_speed_and_idling_control),
    COMPUTER_OR_AUXILIARY_OUTPUT_CIRCUIT(DeviceType.OBD, R.string.check_item_computer_or_auxiliary_output_circuit, R.drawable.ic_check_computer_or_auxiliary_output_circuit,
            R.array.check_item_array_computer_or_auxiliary_output_circuit),
    GEARBOX(DeviceType.OBD, R.string.check_item_gearbox, R.drawable.ic_check_gearbox, R.array.check_item_array_gearbox),

    // BCAM
    BACKUP_CAMERA(DeviceType.BCAM, R.string.check_item_backup_camera, R.drawable.ic_check_bcam, R.array.check_item_array_backup_camera);

    // --------------------------------------------------------
    // Fields
    // --------------------------------------------------------

    DeviceType mDeviceType;
    @StringRes
    private int mTitleRes;
    @DrawableRes
    private int mIconRes;
    @ArrayRes
    private int mItemsArrayRes;

    /**
     * Text cached from the resource ids in the constructor.
     */
    private String mTitle;
    private String[] mCheckItems;

    // --------------------------------------------------------
    // Constructors
    // --------------------------------------------------------

    SafetyCheckItemRaw(DeviceType deviceType, int titleRes, int iconRes, int itemsArrayRes) {
        mDeviceType = deviceType;
        mTitleRes = titleRes;
        mIconRes = iconRes;
        mItemsArrayRes = itemsArrayRes;

        // Runs for each constant during enum class initialisation; an exception here makes the
        // whole enum unusable in this process.
        mTitle = ResourceUtils.getString(mTitleRes);
        mCheckItems = ResourceUtils.getArray(mItemsArrayRes);
    }


    // --------------------------------------------------------
    // Getter
    // --------------------------------------------------------

    public String getTitle() {
        return mTitle;
    }

    @DrawableRes
    public int getIconRes() {
        return mIconRes;
    }

    public int getCheckItemSum() {
        // Number of entries in the check-item array resource.
        return mCheckItems.length;
    }

    public String[] getCheckItems() {
        // Returns the cached array itself, so a change made by one caller is seen by every later
        // caller for this constant.
        return mCheckItems;
    }

    // --------------------------------------------------------
    // Util Method
    // --------------------------------------------------------

    public static List<SafetyCheckItemRaw> filterByType(DeviceType deviceType) {

        // Applies the same filter as SafetyCheckItem.getCheckItemsByDeviceType but returns the
        // constants themselves. TPMS yields four, ZUS and BCAM one each, and a null or unmatched
        // type gives an empty list.
        List<SafetyCheckItemRaw> list = new ArrayList<>();

        for (SafetyCheckItemRaw raw : values()) {
            if (raw.mDeviceType.equals(deviceType)) {
                list.add(raw);
            }
        }

        return list;
    }

}
