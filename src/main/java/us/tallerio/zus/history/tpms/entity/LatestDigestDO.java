/*
 * Realm record, keyed by vehicle id, that holds a list of RealTimeDO readings.
 */
package us.tallerio.zus.history.tpms.entity;

import android.support.annotation.NonNull;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LatestDigestDO extends RealmObject {
    @PrimaryKey
    public String vehicleId;
    @NonNull
    public RealmList<RealTimeDO> realTimeDOs;

    public LatestDigestDO() {
        realTimeDOs = new RealmList<>();
    }
}
