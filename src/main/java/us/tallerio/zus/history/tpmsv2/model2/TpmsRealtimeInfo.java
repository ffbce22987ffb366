package us.tallerio.zus.history.tpmsv2.model2;

import android.util.SparseArray;

import java.util.List;

import us.tallerio.zus.dashboard.tpms.domain.entity.SingleTireDO;
import us.tallerio.zus.history.tpmsv2.model.TireHistory;

/**
 * Latest per-tire readings plus the history list. Both lists are stored as passed, not copied, so
 * updates change the caller's list.
 */
public class TpmsRealtimeInfo {
    List<SingleTireDO> latestTireDOs;
    List<TireHistory> tpmsAccurateInfos;

    public TpmsRealtimeInfo(List<SingleTireDO> latestTireDOs, List<TireHistory> tpmsSnapshotInfos) {
        this.latestTireDOs = latestTireDOs;
        this.tpmsAccurateInfos = tpmsSnapshotInfos;
    }

    public List<SingleTireDO> getLatestTireDOs() {
        return latestTireDOs;
    }

    /**
     * Entries are replaced in place by position. Each replacement is looked up by key, using the
     * tire's own index; a missing or null value keeps the current entry.
     */
    public void updateRTSingleTireDOs(SparseArray<SingleTireDO> singleTireDOs) {
        for (int i = 0; i < latestTireDOs.size(); i++) {
            int index = latestTireDOs.get(i).getIndex();
            if (null != singleTireDOs.get(index)) {
                latestTireDOs.set(i, singleTireDOs.get(index));
            }
        }
    }

    public List<TireHistory> getTpmsAccurateInfos() {
        return tpmsAccurateInfos;
    }
}
