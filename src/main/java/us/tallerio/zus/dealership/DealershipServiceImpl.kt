/*
 * Implements DealershipService with three collaborators: DtcApi for DTC and maintenance calls,
 * DtcRepository for stored code records, and DealershipApi for the dealer tree. Replies are
 * reshaped by this package's mappers: DTC replies become appointment flags, dealer trees become
 * cleaned company lists, and history replies become record lists. postDTCCode, saveDTCCodeDirect
 * and saveCustomCode write into the repository, so loadDTCCode can later return those records.
 * postDTCCode, getDTCCode and getReservationHistory replace failures with fallback values instead
 * of errors.
 */
package us.tallerio.zus.dealership

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.Single
import us.tallerio.zus.api.common.IExtraParams
import us.tallerio.zus.dealership.api.DealershipApi
import us.tallerio.zus.dealership.api.model.DealerCompany
import us.tallerio.zus.dealership.api.model.DealershipInfo
import us.tallerio.zus.dealership.dtc.DtcApi
import us.tallerio.zus.dealership.dtc.DtcRepository
import us.tallerio.zus.dealership.dtc.data.DTCDO
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils
import us.tallerio.zus.safety.reservation.data.MaintenanceReservation
import us.tallerio.zus.safety.reservation.data.ReservationRecordDO
import java.util.concurrent.TimeUnit

class DealershipServiceImpl : DealershipService {

    private val mDealerDataService: DealershipApi = DealershipApi(IExtraParams.EMPTY)
    internal val mService: DtcApi = DtcApi(IExtraParams.EMPTY)
    /**
     * postDTCCode, saveDTCCodeDirect and saveCustomCode write to this store, and loadDTCCode reads
     * from it.
     */
    internal val mStore: DtcRepository = DtcRepository()

    override fun postDTCCode(deviceId: String, code: String, vehicleId: String): Observable<DTCDO> {
        val updatedAt = TimeUtils.getGMTTimestamp()
        // doOnNext comes before timeout and onErrorReturnItem, so only items that really arrive
        // are stored. A gap over 10 seconds, or any error, ends the stream with a single
        // DTCDO.NULL instead of an error.
        return mService.postDTCCode(deviceId, code, updatedAt)
                .doOnNext { mStore.saveDTCCode(it, vehicleId) }
                .timeout(10, TimeUnit.SECONDS)
                .onErrorReturnItem(DTCDO.NULL)
    }

    override fun getDTCCode(deviceId: String, code: String): Observable<DTCDO> {
        // Unlike postDTCCode, there is no timeout and nothing is stored, but errors still become
        // DTCDO.NULL.
        return mService.getDTCCode(deviceId, code)
                .onErrorReturnItem(DTCDO.NULL)
    }

    override fun reserveDTCCode(deviceId: String, code: String): Observable<Boolean> {
        // Each reply is reduced to its isAppointed flag; errors pass through unchanged.
        return mService.reserveDTCCode(deviceId, code)
                .map(AppointedFlagMapper)
    }

    override fun reserveDTCId(deviceId: String, dtcId: String, map: Map<String, String>): Observable<Boolean> {
        return mService.reserveDTCId(deviceId, dtcId, map)
                .map(AppointedStatusMapper)
    }

    override fun loadDTCCode(vehicleId: String, from: Long, to: Long): Single<List<DTCDO>> {
        return mStore.loadDTCCode(vehicleId, from, to)
    }

    override fun getDealershipList(): Observable<List<DealerCompany>> {
        return mDealerDataService.getDealershipList()
                .map(DealershipListMapper)
    }

    /**
     * The 30-second timeout counts the time between list items, and a new DealerInfoMapper is
     * built for each call's dealerId.
     */
    override fun findDealershipInfo(dealerId: String): Single<DealershipInfo> {
        // single(default) emits DealershipInfo(dealerId) only when the list stream completes
        // empty. A second list item, a timeout or a network error is passed on as an error.
        return getDealershipList()
                .timeout(30, TimeUnit.SECONDS)
                .map(DealerInfoMapper(dealerId))
                .single(DealershipInfo(dealerId))
    }

    // Stores only the codes that were not already recorded during the last day.
    @SuppressLint("CheckResult")
    override fun saveDTCCodeDirect(codes: List<String>, vehicleId: String, deviceId: String) {
        if (codes.isEmpty()) {
            return
        }
        // The window is the 24 hours before now. Example: with codes [P1, P2] and P1 already
        // stored in that window, only P2 is saved.
        val time24hAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
        // Nothing is returned to the caller, and the empty error handler discards any failure from
        // the load or from the saves.
        mStore.loadDTCCode(vehicleId, time24hAgo, System.currentTimeMillis())
                .doOnSuccess {
                    val newCodes = mutableListOf<String>()
                    val recordedCodes = mutableListOf<String>()
                    it.forEach { recordedCodes.add(it.code) }
                    codes.forEach { if (!recordedCodes.contains(it)) newCodes.add(it) }
                    newCodes.forEach { saveDtcRecord(it, vehicleId, deviceId) }
                }
                .subscribe({ }, { })
    }

    private fun saveDtcRecord(code: String, vehicleId: String, deviceId: String) {
        val dtcDO = DTCDO()
        dtcDO.code = code
        dtcDO.vehicleId = vehicleId
        dtcDO.deviceId = deviceId
        // The id joins the code, the vehicle id and the getZeroTimestamp value. The same code for
        // the same vehicle therefore gets the same id whenever that value matches.
        dtcDO.id = code + vehicleId + TimeUtils.getZeroTimestamp()
        dtcDO.occurredAt = System.currentTimeMillis()
        mStore.saveDTCCode(dtcDO, vehicleId)
    }

    override fun saveCustomCode(dtcdo: DTCDO, miles: Int, vehicleId: String) {
        // The caller's object is changed: its miles is overwritten before it is stored.
        dtcdo.miles = miles
        mStore.saveDTCCode(dtcdo, vehicleId)
    }

    override fun resetMileage(deviceId: String, dtcId: String): Observable<Boolean> {
        return mService.resetMileage(deviceId, dtcId)
    }

    override fun closeMaintenanceRemind(deviceId: String, dtcId: String): Observable<Boolean> {
        return mService.closeMaintenanceRemind(deviceId, dtcId)
    }

    override fun reserveMaintenance(dtcId: String, reservationDO: MaintenanceReservation): Observable<ReservationRecordDO> {
        return mService.reserveMaintenance(dtcId, reservationDO)
    }

    override fun postAlreadyHadMaintenance(dtcId: String): Single<Boolean> {
        return mService.postAlreadyHadMaintenance(dtcId)
    }

    override fun postNeedMaintenance(dtcId: String): Single<Boolean> {
        return mService.postNeedMaintenance(dtcId)
    }

    override fun getReservationHistory(vehicleId: String, page: Int): Single<List<ReservationRecordDO>> {
        // Null records become an empty list, and any error also becomes an empty list.
        // singleOrError then fails if the stream completes with no item or with more than one.
        return mService.getReservationHistory(vehicleId, page)
                .map(ReservationHistoryMapper)
                .onErrorReturnItem(mutableListOf<ReservationRecordDO>())
                .singleOrError()
    }
}
