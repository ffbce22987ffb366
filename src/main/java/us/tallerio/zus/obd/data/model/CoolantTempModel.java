/*
 * Wraps a stored coolant temperature record, treated as Celsius, and returns it in Celsius or in
 * Fahrenheit as a truncated int.
 */
package us.tallerio.zus.obd.data.model;

import java.util.Date;

import us.tallerio.zus.obd.data.model.unit.TempUnit;
import us.tallerio.zus.obd.data.realm.CoolantTempRecord;
import us.tallerio.zus.util.NullCheckable;

public class CoolantTempModel implements NullCheckable {

    public static final CoolantTempModel NULL = new CoolantTempModel();

    private CoolantTempRecord coolantTempDO;
    private Date createdAt;

    public CoolantTempModel(CoolantTempRecord recordType) {
        coolantTempDO = recordType;
        createdAt = new Date(recordType.getTimestamp());
    }

    private CoolantTempModel() {
    }

    public static CoolantTempModel zero(String id) {
        return new CoolantTempModel(new CoolantTempRecord(id, 0));
    }

    @Override
    public boolean isNull() {
        return this == NULL;
    }

    /**
     * Always Fahrenheit, the same as getValue with any unit other than C: a stored 90 gives 90 ×
     * 1.8 + 32 = 194.
     */
    public int getValue() {
        float ratio = 1.8f;
        int base = 32;
        return (int) (coolantTempDO.getValue() * ratio + base);
    }

    public int getValue(TempUnit unit) {
        switch (unit) {
            case C:
                return coolantTempDO.getValue();
            // Any unit other than C falls through to Fahrenheit; the cast truncates, so 21 gives
            // 69.8 and returns 69.
            default:
                return (int) (coolantTempDO.getValue() * 1.8f + 32);
        }
    }

    public CoolantTempRecord getCoolantTempDO() {
        return coolantTempDO;
    }

    public Date getCreateAt() {
        return createdAt;
    }
}
