/*
 * Keeps DTC records in Realm per vehicle. saveDTCCode stamps the record with its vehicle id and
 * writes it, discarding both the result and any error. loadDTCCode runs VehicleDtcQuery through
 * RealmHelper.single.
 */
package us.tallerio.zus.dealership.dtc

import io.reactivex.Single
import io.realm.Realm
import io.realm.Sort
import us.tallerio.base.data.util.KeyJoiner
import us.tallerio.realm.RealmHelper
import us.tallerio.realm.RealmOperation
import us.tallerio.zus.dealership.dtc.data.DTCDO

internal class DtcRepository : KeyJoiner() {

	fun saveDTCCode(dtc: DTCDO, vehicleId: String) {
		dtc.vehicleId = vehicleId
		RealmHelper.insertOrUpdate(dtc).subscribe({ }, { })
	}

	fun loadDTCCode(vehicleId: String, from: Long, to: Long): Single<List<DTCDO>> {
		// Arguments go in as (to, from) to match the query's constructor order; with from below
		// to, swapping them would match nothing.
		return RealmHelper.single(VehicleDtcQuery(vehicleId, to, from))
	}

	// Copies the vehicle's DTC records strictly between the two timestamps out of Realm, newest first.
	private class VehicleDtcQuery internal constructor(private val vehicleId: String, private val to: Long, private val from: Long) : RealmOperation<List<DTCDO>> {
		override fun operate(realm: Realm): List<DTCDO> {
			return realm.copyFromRealm(
					realm.where(DTCDO::class.java)
							.equalTo("vehicleId", vehicleId)
							.lessThan("occurredAt", to)
							.greaterThan("occurredAt", from)
							.findAllSorted("occurredAt", Sort.DESCENDING))

		}
	}
}
