/*
 * Wraps a stored RPM record. A model counts as null when it is the NULL instance or has no record,
 * and copyValue overwrites the held record's value and timestamp in place rather than replacing
 * the model.
 */
package us.tallerio.zus.obd.data.model;

import android.support.annotation.NonNull;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

import us.tallerio.zus.obd.data.realm.RpmRecord;
import us.tallerio.zus.util.NullCheckable;

public class RpmModel implements Comparable<RpmModel>, NullCheckable {

    public static final RpmModel NULL = new RpmModel();

    private RpmRecord rpmDO;
    private Date createdAt;

    public static RpmModel zero(String id) {
        RpmRecord rpmRecord = new RpmRecord(id, 0);
        return new RpmModel(rpmRecord);
    }

    public RpmModel(RpmRecord recordType) {
        rpmDO = recordType;
        createdAt = new Date(recordType.getTimestamp());
    }

    public RpmModel() {
    }

    @Override
    public boolean isNull() {
        // Also true for instances made with the public no-arg constructor, which leave rpmDO null.
        return this == NULL || rpmDO == null;
    }

    public int getValue() {
        return rpmDO != null ? rpmDO.getValue() : 0;
    }

    public RpmRecord getRPMDO() {
        return rpmDO;
    }

    public Date getCreateAt() {
        return createdAt;
    }

    @Override
    public int compareTo(@NonNull RpmModel another) {
        return (int) Math.signum(rpmDO.getValue() - another.rpmDO.getValue());
    }

    public void copyValue(@NotNull RpmModel model) {
        // If either side is null, the record is replaced by an empty RpmRecord and nothing is
        // copied; createdAt is never updated here.
        if (isNull() || model.isNull()) {
            rpmDO = new RpmRecord();
            return;
        }

        rpmDO.setValue(model.rpmDO.getValue());
        rpmDO.setTimestamp(model.rpmDO.getTimestamp());
    }
}
