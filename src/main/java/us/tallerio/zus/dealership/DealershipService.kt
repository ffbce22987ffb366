/*
 * Declares the dealership operations: posting, fetching and reserving DTC codes; reading stored
 * codes; listing dealers and finding one dealer; saving codes locally; maintenance reminders and
 * reservations; and paged reservation history. Results come back as RxJava Observable or Single
 * streams. Only saveDTCCodeDirect and saveCustomCode return nothing.
 */
package us.tallerio.zus.dealership

import io.reactivex.Observable
import io.reactivex.Single
import us.tallerio.zus.dealership.api.model.DealerCompany
import us.tallerio.zus.dealership.api.model.DealershipInfo
import us.tallerio.zus.dealership.dtc.data.DTCDO
import us.tallerio.zus.safety.reservation.data.MaintenanceReservation
import us.tallerio.zus.safety.reservation.data.ReservationRecordDO

interface DealershipService {

    fun postDTCCode(deviceId: String, code: String, vehicleId: String): Observable<DTCDO>

    fun getDTCCode(deviceId: String, code: String): Observable<DTCDO>

    fun reserveDTCCode(deviceId: String, code: String): Observable<Boolean>

    fun reserveDTCId(deviceId: String, dtcId: String, map: Map<String, String>): Observable<Boolean>

    /**
     * The implementation's own caller, saveDTCCodeDirect, passes epoch milliseconds for from and
     * to.
     */
    fun loadDTCCode(vehicleId: String, from: Long, to: Long): Single<List<DTCDO>>

    fun getDealershipList(): Observable<List<DealerCompany>>

    fun findDealershipInfo(dealerId: String): Single<DealershipInfo>

    fun saveDTCCodeDirect(codes: List<String>, vehicleId: String, deviceId: String)

    /**
     * The implementation writes miles onto the given object before storing it.
     */
    fun saveCustomCode(dtcdo: DTCDO,miles: Int, vehicleId: String)

    fun resetMileage(deviceId: String, dtcId: String): Observable<Boolean>

    fun closeMaintenanceRemind(deviceId: String, dtcId: String): Observable<Boolean>

    fun reserveMaintenance(dtcId: String, reservationDO: MaintenanceReservation): Observable<ReservationRecordDO>

    fun postAlreadyHadMaintenance(dtcId: String): Single<Boolean>

    fun postNeedMaintenance(dtcId: String): Single<Boolean>

    fun getReservationHistory(vehicleId: String, page: Int): Single<List<ReservationRecordDO>>
}
