/*
 * Reads and writes voltage data in the local Realm store through RealmHelper, keyed by vehicle id.
 * History rows carry separate year, month and day fields plus a status, which the queries filter
 * and sort on. Settings rows are found by vehicle and type, and last-update rows by vehicle alone.
 * Writes go through RealmHelper.insertOrUpdate, and reads return Rx types that VoltageCache chains
 * and converts.
 */
package us.tallerio.zus.history.voltage.data;

import android.support.annotation.NonNull;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import us.tallerio.base.data.util.KeyJoiner;
import us.tallerio.realm.RealmHelper;
import us.tallerio.realm.RealmOperation;
import us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO;
import us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO;
import us.tallerio.zus.history.voltage.data.entity.VoltageRecord;
import us.tallerio.zus.history.voltage.data.entity.VoltageRecordDateDO;
import us.tallerio.zus.rx.SilentObserver;

public class VoltageLocalSource extends KeyJoiner {

  /**
   * These strings must match the field names of the stored entities, since Realm queries look
   * fields up by name.
   */
  private static final String VEHICLE_ID_KEY = "vehicle_id";
  private static final String YEAR_KEY = "year";
  private static final String MONTH_KEY = "month";
  private static final String DAY_KEY = "day";
  private static final String STATUS_KEY = "status";
  private static final String TYPE_KEY = "type";

  /**
   * The write is subscribed here with a SilentObserver, so callers get no signal when it finishes
   * or fails.
   */
  void insertOrUpdateHistory(@NonNull List<VoltageHistoryDO> histories) {
    RealmHelper.insertOrUpdate(histories)
        .subscribe(new SilentObserver<List<VoltageHistoryDO>>());
  }

  Observable<VoltageHistoryDO> findLatestHistory(@NonNull final String vehicleId) {
    return RealmHelper.observable(new RealmOperation<VoltageHistoryDO>() {
      @Override
      public VoltageHistoryDO operate(Realm realm) {
        // Sorting year, month and day all descending puts the newest day at index 0.
        String[] types = new String[]{YEAR_KEY, MONTH_KEY, DAY_KEY};
        Sort[] sorts = new Sort[]{Sort.DESCENDING, Sort.DESCENDING, Sort.DESCENDING};
        RealmResults<VoltageHistoryDO> result = realm.where(VoltageHistoryDO.class)
            .equalTo(VEHICLE_ID_KEY, vehicleId)
            .findAllSorted(types, sorts);
        if (result != null && result.size() > 0) {
          return RealmHelper.copy(realm, result.get(0));
        }
        // With no stored row for the vehicle, a fresh record's entity is returned instead of
        // nothing.
        return VoltageRecord.create(vehicleId).getVoltageHistoryDO();
      }
    });
  }

  Single<VoltageHistoryDO> findHistoryByDate(@NonNull final String vehicleId, final Calendar date) {
    return RealmHelper.single(new RealmOperation<VoltageHistoryDO>() {
      @Override
      public VoltageHistoryDO operate(Realm realm) {
        // Calendar.MONTH counts from 0, so one is added before comparing with the stored month.
        return RealmHelper.copy(realm, realm.where(VoltageHistoryDO.class)
            .equalTo(VEHICLE_ID_KEY, vehicleId)
            .equalTo(YEAR_KEY, date.get(Calendar.YEAR))
            .equalTo(MONTH_KEY, date.get(Calendar.MONTH) + 1)
            .equalTo(DAY_KEY, date.get(Calendar.DAY_OF_MONTH))
            .findFirst());
      }
    });
  }

  Single<List<VoltageHistoryDO>> findAllHistory(@NonNull final String vehicleId) {
    return RealmHelper.query(VoltageHistoryDO.class)
        .equalTo(VEHICLE_ID_KEY, vehicleId)
        .findAll();
  }

  Observable<List<VoltageHistoryDO>> findUnsyncedHistory(@NonNull final String vehicleId) {
    // Status 0 selects rows not marked as uploaded. A query error yields an empty list instead of
    // an error.
    return RealmHelper.query(VoltageHistoryDO.class)
        .equalTo(VEHICLE_ID_KEY, vehicleId)
        .equalTo(STATUS_KEY, 0)
        .findAll()
        .onErrorReturnItem(new ArrayList<VoltageHistoryDO>())
        .toObservable();
  }

  Maybe<VoltageRecordDateDO> findSetting(@NonNull String vehicleId, @NonNull String type) {
    // findFirst gives a Maybe, so a missing setting ends without a value.
    return RealmHelper.query(VoltageRecordDateDO.class)
        .equalTo(VEHICLE_ID_KEY, vehicleId)
        .equalTo(TYPE_KEY, type)
        .findFirst();
  }

  Observable<VoltageRecordDateDO> saveSetting(@NonNull VoltageRecordDateDO settingDO) {
    return RealmHelper.insertOrUpdate(settingDO)
        .toObservable();
  }

  Maybe<VoltageLastUpdateDO> findLastUpdate(@NonNull String vehicleId) {
    // A missing row ends this Maybe empty; VoltageCache swaps in a default in that case.
    return RealmHelper.query(VoltageLastUpdateDO.class)
        .equalTo(VEHICLE_ID_KEY, vehicleId)
        .findFirst();
  }

  Observable<VoltageLastUpdateDO> saveLastUpdate(VoltageLastUpdateDO lastUpdateDO) {
    return RealmHelper.insertOrUpdate(lastUpdateDO)
        .toObservable();
  }
}
