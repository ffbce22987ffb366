/*
 * Declares the DTC and maintenance HTTP calls. Each method picks GET or POST, fills the URL's
 * braced placeholders through addPathParams, adds query or body parameters and decodes the reply
 * into the named type. The only state is the PageInfo handed to the base builder. Most methods
 * return an Observable, and the two Single methods reduce it with single(true).
 */
package us.tallerio.zus.dealership.dtc

import io.reactivex.Observable
import io.reactivex.Single
import us.tallerio.zus.api.common.ExtraParamsBuilder
import us.tallerio.zus.api.common.PageInfo
import us.tallerio.zus.dealership.dtc.data.DTCDO
import us.tallerio.zus.safety.reservation.data.MaintenanceReservation
import us.tallerio.zus.safety.reservation.data.ReservationHistoryDO
import us.tallerio.zus.safety.reservation.data.ReservationRecordDO

internal class DtcApi(extraParams: PageInfo) : ExtraParamsBuilder(extraParams) {

	/**
	 * The raw code and its occurred_at timestamp are sent as parameters, and the decoded DTCDO is
	 * emitted.
	 */
	fun postDTCCode(deviceId: String, code: String, occurredAt: Long): Observable<DTCDO> {
		return post()
				.url("/zus/device/{device}/dtc")
				.addPathParams("device", deviceId)
				.addParams("code", code)
				.addParams("occurred_at", occurredAt)
				.call(DTCDO::class.java)
	}

	fun getDTCCode(deviceId: String, code: String): Observable<DTCDO> {
		return get()
				.url("/zus/device/{device}/dtc/{dtcCode}")
				.addPathParams("device", deviceId)
				.addPathParams("dtcCode", code)
				.call(DTCDO::class.java)
	}

	fun reserveDTCCode(deviceId: String, code: String): Observable<DTCDO> {
		return post()
				.url("/zus/device/{device}/dtc/{dtcCode}/reserve")
				.addPathParams("device", deviceId)
				.addPathParams("dtcCode", code)
				.call(DTCDO::class.java)
	}

	/**
	 * Targets a DTC by id rather than by code, and sends the map as the request body.
	 */
	fun reserveDTCId(deviceId: String,dtcId: String, map: Map<String, String>): Observable<DTCDO> {
        return post()
            .url("/zus/device/{device}/dtc/{dtcId}/reserve")
            .addPathParams("device", deviceId)
            .addPathParams("dtcId",dtcId)
            .addBodyParam(map)
            .call(DTCDO::class.java)
    }

	/**
	 * The URL is keyed only by dtcId; the MaintenanceReservation becomes the body and the reply
	 * decodes to ReservationRecordDO.
	 */
	fun reserveMaintenance(dtcId: String, reservationDO: MaintenanceReservation): Observable<ReservationRecordDO> {
	    return post()
				.url("/zus/maintenance/dtc/{dtcId}/reserve")
				.addPathParams("dtcId", dtcId)
				.addBodyParam(reservationDO)
				.call(ReservationRecordDO::class.java)
	}

	/**
	 * javaObjectType yields the boxed java.lang.Boolean class, so the decoder produces an object
	 * the Observable can carry; the other Boolean calls rely on this too.
	 */
	fun resetMileage(deviceId: String, dtcId: String): Observable<Boolean> {
		return post()
				.url("/zus/device/{device}/dtc/{dtcId}/reset")
				.addPathParams("device", deviceId)
				.addPathParams("dtcId", dtcId)
				.call(Boolean::class.javaObjectType)
	}

	fun closeMaintenanceRemind(deviceId: String, dtcId: String): Observable<Boolean> {
		return post()
				.url("/zus/device/{device}/dtc/{dtcId}/close")
				.addPathParams("device", deviceId)
				.addPathParams("dtcId", dtcId)
				.call(Boolean::class.javaObjectType)
	}

	/**
	 * status is written into the path as decimal text, so 1 gives .../need/1.
	 */
	fun postMaintenanceStatus(dtcId: String, status: Int): Observable<Boolean> {
		return post()
				.url("/zus/maintenance/dtc/{dtcId}/need/{is_need}")
				.addPathParams("dtcId", dtcId)
				.addPathParams("is_need", status.toString())
				.call(Boolean::class.javaObjectType)
	}

	/**
	 * single(true) emits the one decoded value, emits true if the stream completes empty, and
	 * fails if more than one value arrives.
	 */
	fun postAlreadyHadMaintenance(dtcId: String): Single<Boolean> {
		return post()
				.url("/zus/maintenance/dtc/{dtcId}/already_down")
				.addPathParams("dtcId", dtcId)
				.call(Boolean::class.javaObjectType)
				.single(true)
	}

    fun postNeedMaintenance(dtcId: String): Single<Boolean> {
        return post()
            .url("/zus/maintenance/dtc/{dtcId}/need")
            .addPathParams("dtcId", dtcId)
            .call(Boolean::class.javaObjectType)
            .single(true)
    }

	/**
	 * page is sent as filter_curr_page, and every request asks for PAGE_LIMIT (50) entries.
	 */
	fun getReservationHistory(vehicleId: String, page: Int): Observable<ReservationHistoryDO> {
		return get()
			.url("/zus/maintenance/vehicle/{vehicleId}/appointment/history")
			.addPathParams("vehicleId", vehicleId)
			.addParams("filter_curr_page", page)
			.addParams("filter_page_limit", PAGE_LIMIT)
			.call(ReservationHistoryDO::class.java)
	}

	companion object {

		const val PAGE_LIMIT = 50
	}
}
