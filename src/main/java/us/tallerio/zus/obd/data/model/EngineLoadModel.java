/*
 * Wraps a stored engine-load record and its creation time, and exposes the load as a truncated
 * int.
 */
package us.tallerio.zus.obd.data.model;

import java.util.Date;

import us.tallerio.zus.obd.data.realm.LoadRecord;
import us.tallerio.zus.util.NullCheckable;

public class EngineLoadModel implements NullCheckable {

    public static final EngineLoadModel NULL = new EngineLoadModel();

    private LoadRecord loadDO;
    private Date createdAt;

    public EngineLoadModel(LoadRecord record) {
        this.loadDO = record;
        createdAt = new Date(record.getTimestamp());
    }

    private EngineLoadModel() {
    }

    public static EngineLoadModel zero(String id) {
        // Uses a float zero to match the float load value the record holds.
        return new EngineLoadModel(new LoadRecord(id, 0f));
    }

    @Override
    public boolean isNull() {
        return this == NULL;
    }

    public int getValue() {
        // The cast drops the fraction toward zero, so 45.9 becomes 45.
        return (int) loadDO.getValue();
    }

    public LoadRecord getLoadDO() {
        return loadDO;
    }

    public Date getCreateAt() {
        return createdAt;
    }
}
