/*
 * Reads and writes TripSummary records through RealmHelper. The latest summary for a vehicle comes
 * from a Realm query wrapped in a RealmOperation, and inserts or updates go directly to
 * RealmHelper.
 */
package us.tallerio.zus.obd.data.saving

import io.reactivex.Single
import io.realm.Realm
import io.realm.Sort
import us.tallerio.base.data.util.KeyJoiner
import us.tallerio.realm.RealmHelper
import us.tallerio.realm.RealmOperation
import us.tallerio.zus.obd.data.realm.TripSummary

class EzzySavingRepository : KeyJoiner() {

  fun getLatestEzzySaving(vehicleId: String): Single<TripSummary> {
    return RealmHelper.single(LatestEzzySavingOperation(vehicleId))
  }

  fun insertOrUpdate(mEzzySavingDO: TripSummary): Single<TripSummary> {
    return RealmHelper.insertOrUpdate(mEzzySavingDO)
  }

  private class LatestEzzySavingOperation(private val vehicleId: String) : RealmOperation<TripSummary> {

    override fun operate(realm: Realm): TripSummary {
      val results = realm.where(TripSummary::class.java)
        .equalTo("vehicleId", vehicleId)
        .findAllSorted("endTime", Sort.DESCENDING)
      // Results are sorted newest endTime first, so index 0 of the unmanaged copy is the latest
      // trip. An empty result returns TripSummary.NULL instead of null or an error.
      return if (results.size > 0) realm.copyFromRealm(results)[0] else TripSummary.NULL
    }
  }
}
