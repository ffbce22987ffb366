/*
 * Enumerates device kinds by type key, each with an icon and a title resource; findByType maps a
 * key back to a constant, and formatType expands a key into the keys to match, treating the two
 * tire-pressure kinds as one.
 */
package us.tallerio.zus.mine.data;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public enum MiningDeviceType {
    ZUS("zus", R.drawable.charge_icon, R.string.device_name_zus),
    TPMS("tpms", R.drawable.stsm_icon, R.string.device_name_tpms),
    ZUSTPMS("zustpms", R.drawable.stsm_icon, R.string.device_name_tpms),
    OBD("obd", R.drawable.obd_icon, R.string.device_name_obd),
    LCC("lcc", R.drawable.lcc_icon, R.string.device_name_lcc),
    OBDPRO("obdpro", R.drawable.icon_obd_pro, R.string.default_obd_pro);

    private String type;
    @DrawableRes private int icon;
    @StringRes private int title;

    MiningDeviceType(String type, @DrawableRes int icon, @StringRes int title) {
        this.type = type;
        this.icon = icon;
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return ResourceUtils.getString(title);
    }

    /**
     * Exact, case-sensitive match; unknown keys and null return null.
     */
    public static MiningDeviceType findByType(String type) {
        MiningDeviceType[] typeArray = MiningDeviceType.values();
        for (MiningDeviceType mType : typeArray) {
            if (mType.getType().equals(type)) {
                return mType;
            }
        }
        return null;
    }

    /**
     * "tpms" and "zustpms" both expand to {"zustpms", "tpms"}; any other key, known or not, comes
     * back alone, e.g. "obd" gives {"obd"}; a null type throws because equals is called on it.
     */
    public static String[] formatType(@NonNull String type) {
        if (type.equals(ZUSTPMS.getType()) || type.equals(TPMS.getType())) {
            return new String[]{ZUSTPMS.getType(), TPMS.getType()};
        }
        return new String[]{type};
    }
}
