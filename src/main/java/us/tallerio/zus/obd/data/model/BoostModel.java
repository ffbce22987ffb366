/*
 * Wraps a stored boost record and formats its integer value as bar, kPa or psi: shown unchanged as
 * kPa, divided by 100 for bar, and divided by the kPa-per-psi constant for psi.
 */
package us.tallerio.zus.obd.data.model;

import android.support.annotation.NonNull;

import java.util.Date;
import java.util.Locale;

import us.tallerio.zus.obd.data.model.unit.PressureUnit;
import us.tallerio.zus.obd.data.realm.BoostRecord;
import us.tallerio.zus.util.NullCheckable;

public class BoostModel implements Comparable<BoostModel>, NullCheckable {

    /**
     * Has no record, so the value getters must only be called once isNull() is false.
     */
    public static final BoostModel NULL = new BoostModel();

    private BoostRecord boostDO;
    private Date createdAt;

    private final static float RAW_SCALE = 100f;
    private static final double KPA_PER_PSI = 6.89475728;

    public BoostModel(BoostRecord record) {
        boostDO = record;
        createdAt = new Date(record.getTimestamp());
    }

    private BoostModel() {
    }

    public static BoostModel zero(String id) {
        return new BoostModel(new BoostRecord(id, 0));
    }

    @Override
    public boolean isNull() {
        return this == NULL;
    }

    public int getPsi() {
        return (int) (boostDO.getValue() / KPA_PER_PSI);
    }

    public BoostRecord getBoostDO() {
        return boostDO;
    }

    public Date getCreateAt() {
        return createdAt;
    }

    @Override
    public int compareTo(@NonNull BoostModel another) {
        // Orders by raw value; the int difference only supplies its sign.
        return (int) Math.signum(boostDO.getValue() - another.boostDO.getValue());
    }

    /**
     * Non-positive values all render as "0". For a stored 150, BAR gives "+1.50", KPA gives "+150"
     * and the default psi case gives "+21", since 150 / 6.895 truncates to 21.
     */
    public String getValue(PressureUnit unit) {
        switch (unit) {
            case BAR:
                float bar = getBar();
                return bar > 0 ? String.format(Locale.US, "+%.2f", bar) : "0";

            case KPA:
                return formatSigned(getRawValue());

            default:
                return formatSigned(getPsi());
        }
    }

    private float getBar() {
        return boostDO.getValue() / RAW_SCALE;
    }

    private int getRawValue() {
        return boostDO.getValue();
    }

    private String formatSigned(int value) {
        return value > 0 ? "+" + value : "0";
    }
}
