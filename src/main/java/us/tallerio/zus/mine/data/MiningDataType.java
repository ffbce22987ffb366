/*
 * Maps each telemetry key string to a string resource used as its title, and findByType turns a
 * key back into its constant.
 */
package us.tallerio.zus.mine.data;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public enum MiningDataType {
    TRIP("triptime", R.string.mining_data_trip),
    VOLTAGE("voltage", R.string.mining_data_voltage),
    TPRES("tpres", R.string.mining_data_tire_pressure),
    TTEMP("ttemp", R.string.mining_data_tire_temp),
    SPEED("speed", R.string.mining_data_obd_speed),
    REV("rev", R.string.mining_data_obd_rev),
    TURBO("turbo", R.string.mining_data_obd_turbo),
    COOLANT("coolant", R.string.mining_data_obd_coolant),
    ENGLOAD("engload", R.string.mining_data_obd_engine),
    FUEL("fuel", R.string.mining_data_obd_fuel),
    STORAGE("storage", R.string.mining_data_storage);

    private String type;
    private int id;

    MiningDataType(String type, int id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    /**
     * The title is looked up through ResourceUtils on each call rather than stored in the
     * constant.
     */
    public String getTitle() {
        return ResourceUtils.getString(id);
    }

    /**
     * Linear scan comparing keys exactly; an unknown key, a differently cased key or null yields
     * null, so callers must check the result.
     */
    public static MiningDataType findByType(String type) {
        MiningDataType[] typeArray = MiningDataType.values();
        for (MiningDataType mType : typeArray) {
            if (mType.getType().equals(type)) {
                return mType;
            }
        }
        return null;
    }
}
