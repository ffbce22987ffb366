/*
 * Wraps a stored vehicle speed record. Every reading that is shown, compared or converted is the
 * raw value multiplied by 1.05, while getRealValue and copyValue work on the raw value.
 */
package us.tallerio.zus.obd.data.model;

import android.support.annotation.NonNull;

import java.util.Date;

import us.tallerio.zus.app.tool.DistanceUnit;
import us.tallerio.zus.obd.data.model.unit.SpeedUnit;
import us.tallerio.zus.obd.data.realm.VehicleSpeedRecord;
import us.tallerio.zus.util.NullCheckable;

public class SpeedModel implements Comparable<SpeedModel>, NullCheckable {

    private static final float SCALE_FACTOR = 1.05f;

    public static final SpeedModel NULL = new SpeedModel();

    private VehicleSpeedRecord speedDO;
    private Date createdAt;

    public SpeedModel(VehicleSpeedRecord recordType) {
        speedDO = recordType;
        createdAt = new Date(recordType.getTimestamp());
    }

    public SpeedModel() {

    }

    @Override
    public boolean isNull() {
        return this == NULL || speedDO == null;
    }

    /**
     * Truncates the scaled value: a raw 100 becomes 105.0 and returns 105.
     */
    public int getKmPerHour() {
        return (int) getValue();
    }

    private int getMph() {
        return (int) DistanceUnit.KILOMETERS.toMiles(getValue());
    }

    public VehicleSpeedRecord getSpeedDO() {
        return speedDO;
    }

    public Date getCreateAt() {
        return createdAt;
    }

    @Override
    public int compareTo(@NonNull SpeedModel another) {
        // Compares scaled speeds; signum turns a 0.4 difference into 1 instead of truncating it to
        // 0.
        return (int) Math.signum(getValue() - another.getValue());
    }

    public float getValue() {
        return speedDO.getValue() * SCALE_FACTOR;
    }

    public float getRealValue(){
        return speedDO.getValue();
    }

    /**
     * Any unit other than KMH returns miles per hour, computed from the scaled value.
     */
    public int getValue(SpeedUnit unit) {
        switch (unit) {
            case KMH:
                return getKmPerHour();
            default:
                return getMph();
        }
    }

    public void copyValue(SpeedModel model) {
        if (isNull() || model.isNull()) {
            speedDO = new VehicleSpeedRecord();
            return;
        }

        // Copies the unscaled value, so the 1.05 factor is not applied twice when the copy is
        // read.
        speedDO.setValue(model.getRealValue());
        speedDO.setTimestamp(model.speedDO.getTimestamp());
    }

}
