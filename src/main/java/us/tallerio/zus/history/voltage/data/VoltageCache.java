/*
 * Serves a vehicle's voltage history and last-update record by combining the remote history API
 * with the Realm-backed local source. List queries fetch history entities, sort them newest first
 * with HistoryDateComparator and keep at most count of them. They then pass through the shared
 * async transformer and convert each entity to a VoltageRecord. The last-update pair reads and
 * writes only local storage: it falls back to an empty value when nothing is stored and to false
 * when saving fails. Each cache instance builds its own API client and local source.
 */
package us.tallerio.zus.history.voltage.data;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.history.voltage.data.entity.VoltageHistoryDO;
import us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdate;
import us.tallerio.zus.history.voltage.data.entity.VoltageLastUpdateDO;
import us.tallerio.zus.history.voltage.data.entity.VoltageRecord;
import us.tallerio.zus.rx.transform.Transformers;

public class VoltageCache implements VoltageDataSource {

  /**
   * Built with PageInfo.EMPTY_INFO, the only page info this class hands to the API.
   */
  private final VoltageHistoryApi historyApi = new VoltageHistoryApi(PageInfo.EMPTY_INFO);
  private final VoltageLocalSource localSource = new VoltageLocalSource();


  @Override
  public Observable<Boolean> recordLastHistory(@NonNull String vehicleId) {
    return localSource.findUnsyncedHistory(vehicleId)
        .map(new Function<List<VoltageHistoryDO>, Boolean>() {
          @Override
          public Boolean apply(@io.reactivex.annotations.NonNull List<VoltageHistoryDO> list) throws Exception {
            return false;
          }
        });
  }

  @Override
  public Observable<List<VoltageRecord>> listAllHistoryFromServer(@NonNull String vehicleId, final int count) {
    return historyApi.listAllHistory(vehicleId)
        .map(new Function<List<VoltageHistoryDO>, List<VoltageHistoryDO>>() {
          @Override
          public List<VoltageHistoryDO> apply(List<VoltageHistoryDO> list) throws Exception {
            // Sorts the emitted list in place, newest first, so the trim below keeps the most
            // recent entries; the subList returned is a view of this sorted list.
            Collections.sort(list, new HistoryDateComparator());
            // With 10 entries and count 7, indexes 0 to 6 are returned; a count of 0 gives an
            // empty list, and a count at or above the size returns the whole list. A negative
            // count makes subList throw, which reaches the subscriber as an error.
            if (count < list.size()) {
              return list.subList(0, count);
            }
            return list;
          }
        })
        .compose(Transformers.<List<VoltageHistoryDO>>async())
        .compose(Transformers.listConvertor(new Function<VoltageHistoryDO, VoltageRecord>() {
          @Override
          public VoltageRecord apply(VoltageHistoryDO history) throws Exception {
            // Each VoltageRecord is built from one history entity.
            return new VoltageRecord(history);
          }
        }));
  }

  @Override
  public Observable<List<VoltageRecord>> listLastHistoryFromLocal(@NonNull String vehicleId, final int count) {
    // Follows the same sort, trim and convert path as the server listing, but starts from a Single
    // of all stored rows for the vehicle and becomes an Observable only at the end.
    return localSource.findAllHistory(vehicleId)
        .map(new Function<List<VoltageHistoryDO>, List<VoltageHistoryDO>>() {
          @Override
          public List<VoltageHistoryDO> apply(List<VoltageHistoryDO> list) throws Exception {
            Collections.sort(list, new HistoryDateComparator());
            if (count < list.size()) {
              return list.subList(0, count);
            }
            return list;
          }
        })
        .compose(Transformers.<List<VoltageHistoryDO>>async())
        .compose(Transformers.listConvertor(new Function<VoltageHistoryDO, VoltageRecord>() {
          @Override
          public VoltageRecord apply(VoltageHistoryDO history) throws Exception {
            return new VoltageRecord(history);
          }
        })).toObservable();
  }

  /**
   * Uploads the histories and writes the outcome onto each entity: status 1 after the server
   * answers, 0 if the call fails, with the list saved locally either way. A null or empty list
   * emits false without a request; otherwise success maps to true and any error to false.
   */
  @Deprecated
  private Observable<Boolean> saveHistoryWithStatus(final List<VoltageHistoryDO> histories) {
    if (histories == null || histories.size() == 0) {
      return Observable.just(false);
    }

    Collections.sort(histories, new HistoryDateComparator());
    return historyApi.recordHistory(histories)
        .compose(Transformers.<List<VoltageHistoryDO>>async())
        .doOnNext(new Consumer<List<VoltageHistoryDO>>() {
          @Override
          public void accept(List<VoltageHistoryDO> list) throws Exception {
            for (VoltageHistoryDO history : histories) {
              // findUnsyncedHistory selects only status 0, so rows marked 1 here drop out of it.
              history.status = 1;
            }
            localSource.insertOrUpdateHistory(histories);
          }
        })
        .doOnError(new Consumer<Throwable>() {
          @Override
          public void accept(Throwable e) throws Exception {
            for (VoltageHistoryDO history : histories) {
              // Status 0 keeps these rows among those findUnsyncedHistory returns.
              history.status = 0;
            }
            localSource.insertOrUpdateHistory(histories);
          }
        })
        .map(new Function<List<VoltageHistoryDO>, Boolean>() {
          @Override
          public Boolean apply(List<VoltageHistoryDO> list) throws Exception {
            return true;
          }
        })
        .onErrorReturn(new Function<Throwable, Boolean>() {
          @Override
          public Boolean apply(Throwable e) throws Exception {
            return false;
          }
        });
  }

  @Override
  public Observable<VoltageLastUpdate> lastVoltageUpdate(@NonNull String vehicleId) {
    // The local read is a Maybe that can complete without a value. defaultIfEmpty then supplies an
    // empty update for this vehicle, so a subscriber receives a value unless the read fails.
    return localSource.findLastUpdate(vehicleId)
        .map(new Function<VoltageLastUpdateDO, VoltageLastUpdate>() {
          @Override
          public VoltageLastUpdate apply(@io.reactivex.annotations.NonNull VoltageLastUpdateDO lastUpdateDO) throws Exception {
            return new VoltageLastUpdate(lastUpdateDO);
          }
        })
        .defaultIfEmpty(VoltageLastUpdate.createEmpty(vehicleId))
        .toObservable();
  }

  @Override
  public Observable<Boolean> updateLastVoltage(@NonNull String vehicleId, VoltageLastUpdate lastUpdate) {
    // lastUpdate must be non-null, because its entity is read before anything is subscribed. Any
    // error from the save or the async step ends as false instead of an error signal.
    return localSource.saveLastUpdate(lastUpdate.getVoltageLastUpdateDO())
        .map(new Function<VoltageLastUpdateDO, Boolean>() {
          @Override
          public Boolean apply(@io.reactivex.annotations.NonNull VoltageLastUpdateDO lastUpdateDO) throws Exception {
            return true;
          }
        })
        .compose(Transformers.<Boolean>async())
        .onErrorReturnItem(false);
  }
}
