/*
 * Saves car info records to Realm and reads them back for one vehicle within a time window; reads
 * wrap a private query that RealmHelper turns into an Observable.
 */
package us.tallerio.zus.vehiclemanagement.data

import io.reactivex.Observable
import io.realm.Realm
import us.tallerio.base.data.util.KeyJoiner
import us.tallerio.realm.RealmHelper
import us.tallerio.realm.RealmOperation

class CarvanaInfoStore : KeyJoiner() {

    fun saveCarvanaInfo(carvanaInfoDO: CarvanaInfoDO) {
        RealmHelper.insertOrUpdate(carvanaInfoDO).subscribe()
    }

    fun getCarvanaInfo(vehicleId: String, from: Long, to: Long): Observable<List<CarvanaInfoDO>> {
        // The query takes (vehicleId, to, from), so `to` is passed before `from`.
        return RealmHelper.observable(CarvanaInfoQuery(vehicleId, to, from))
    }

    // Both time bounds are exclusive.
    private class CarvanaInfoQuery (val vehicleId: String, val to: Long, val from: Long) : RealmOperation<List<CarvanaInfoDO>> {
        override fun operate(realm: Realm): List<CarvanaInfoDO> {
            // copyFromRealm returns detached copies, so the list stays usable after the Realm
            // instance closes.
            return realm.copyFromRealm(realm.where(CarvanaInfoDO::class.java)
                    .equalTo("vehicleId", vehicleId)
                    .lessThan("time", to)
                    .greaterThan("time", from)
                    .findAll())
        }
    }
}
