/*
 * Per-scan view of one check category, built from a SafetyCheckItemRaw for a device type and
 * stamped with the time of its data. It keeps the enum's ordinal beside the enum itself, so a copy
 * that lacks the enum link can rebuild it in init. The getters forward to the enum, so init must
 * run on any instance whose raw item is null before they are called.
 */
package us.tallerio.zus.safety.data.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.api.common.serialization.SkipSerialization;
import us.tallerio.zus.app.domain.device.DeviceType;

@Keep
public class SafetyCheckItem {


    // --------------------------------------------------------
    // Fields
    // --------------------------------------------------------


    @SkipSerialization
    private boolean isExpand = false;

    @SkipSerialization
    private SafetyCheckItemRaw mCheckItemRaw;
    /**
     * Ordinal of the raw item, for example 9 for GEARBOX; reordering or inserting enum constants
     * would map stored indexes to other items.
     */
    private int mRawIndex;

    /**
     * Time of the data the check refers to; every item of one list gets the same value at
     * creation.
     */
    private long mDataTime;

    // --------------------------------------------------------
    // Constructors
    // --------------------------------------------------------

    private SafetyCheckItem(SafetyCheckItemRaw raw) {
        mRawIndex = raw.ordinal();
        mCheckItemRaw = raw;
    }

    // restores the raw item from its stored ordinal after deserialization
    public void init() {
        if (mCheckItemRaw == null) {
            SafetyCheckItemRaw[] rawList = SafetyCheckItemRaw.values();
            for (SafetyCheckItemRaw temp : rawList) {
                if (temp.ordinal() == mRawIndex) {
                    // An index that matches no constant leaves the raw item null.
                    mCheckItemRaw = temp;
                    break;
                }
            }
        }
    }

    // --------------------------------------------------------
    // Getter
    // --------------------------------------------------------

    public String getTitle() {
        return mCheckItemRaw.getTitle();
    }

    @DrawableRes
    public int getIconRes() {
        return mCheckItemRaw.getIconRes();
    }

    public int getCheckItemSum() {
        return mCheckItemRaw.getCheckItemSum();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public String[] getCheckItems() {
        return mCheckItemRaw.getCheckItems();
    }

    // --------------------------------------------------------
    // Setter
    // --------------------------------------------------------

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setDataTime(long dataTime) {
        mDataTime = dataTime;
    }

    public long getDataTime() {
        return mDataTime;
    }


    // --------------------------------------------------------
    // Util Method
    // --------------------------------------------------------

    public static List<SafetyCheckItem> getCheckItemsByDeviceType(DeviceType deviceType, long dataTime) {

        List<SafetyCheckItem> list = new ArrayList<>();

        for (SafetyCheckItemRaw raw : SafetyCheckItemRaw.values()) {
            // For OBD this yields five items in enum declaration order, each carrying the same
            // dataTime.
            if (raw.mDeviceType.equals(deviceType)) {
                SafetyCheckItem item = new SafetyCheckItem(raw);
                item.setDataTime(dataTime);
                list.add(item);
            }
        }

        return list;
    }

    public boolean isCheckLast30DaysData() {

        return mCheckItemRaw.equals(SafetyCheckItemRaw.SLOW_LEAK_DETECTION) || mCheckItemRaw.equals(SafetyCheckItemRaw.CAR_BATTERY);
    }
}
