/*
 * Uploads trips recorded offline on a vehicle's OBD device that are newer than what the repository
 * already holds. combineOfflineTrip resolves the device and must run first, since the later steps
 * use the lateinit device field. The newest known trip's creation time, raised to the device's own
 * creation time, sets a cutoff; up to three pages of device trips are then read one after another
 * into a shared list. Once paging ends, the collected trips are sorted oldest first, filtered by
 * cutoff and minimum distance, and each is uploaded as its own request.
 */
package us.tallerio.zus.mileage.offline

import android.annotation.SuppressLint
import android.location.Location
import com.google.inject.Inject
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import us.tallerio.zus.app.AppInjector
import us.tallerio.zus.app.domain.device.ObdDevice2
import us.tallerio.zus.app.domain.interfactor.VehicleManager
import us.tallerio.zus.mileage.data.MileageRepository
import us.tallerio.zus.mileage.data.dto.TripOfflineDO
import us.tallerio.zus.mileage.data.model.Trip
import us.tallerio.zus.rx.transform.Transformers
import java.util.Date
import kotlin.math.max

class TripOfflineUploader(val vehicleId: String) {

    @Inject lateinit var mVehicleManager: VehicleManager
    @Inject lateinit var mMileageDao: MileageRepository

    lateinit var mDevice: ObdDevice2

    init {
        AppInjector.inject(this)
    }

    fun combineOfflineTrip() {
        // Returns without doing anything when the vehicle or its general OBD device is missing.
        val vehicle = mVehicleManager.getVehicle(vehicleId) ?: return
        val generalObd = vehicle.deviceManager.generalObd ?: return
        mDevice = generalObd as ObdDevice2

        uploadOfflineTrips()
    }

    @SuppressLint("CheckResult")
    private fun uploadOfflineTrips() {
        var latestTripTime = 0L
        var needLoadMoreTrip = true
        val tripList = ArrayList<TripOfflineDO>()

        // Reads one page of offline trips from the device; paging stops once a page
        // is not full or already reaches back to the latest uploaded trip.
        fun loadTripPage(page: Int) : Single<Boolean> {
            // Example: page 1 returns 15 trips whose last starts at 1000 s; 1,000,000 ms exceeds a
            // cutoff of 900,000 ms, so page 2 is read. If page 2 returns 9 trips the flag turns
            // false and page 3 only emits false. The size check short-circuits before last(), so
            // an empty page never reaches it.
            return if (needLoadMoreTrip) {
                mDevice
                    .queryTripOffline(page)
                    .doOnSuccess { result ->
                        needLoadMoreTrip = result.size == PAGE_SIZE &&
                                result.last().startedAt * 1000 > latestTripTime
                    }
                    .doOnSuccess { result -> tripList.addAll(result) }
                    .map { true }
            } else {
                Single.just(false)
            }
        }

        // An error from this query or from any page query ends the chain in the error handler, and
        // nothing is uploaded.
        mMileageDao
            .getLatestTrip(vehicleId)
            .subscribeOn(Schedulers.io())
            .map { trip -> trip.createdAt }
            .doOnSuccess { createdAt -> latestTripTime = max(createdAt, mDevice.createAt) }
            .flatMap { loadTripPage(1) }
            .flatMap { loadTripPage(2) }
            .flatMap { loadTripPage(3) }
            .subscribe({ _ ->
                uploadNewerTrips(tripList, latestTripTime)
            }, {
                Timber.tag("TripOfflineUploader").e(it.toString())
            })
    }

    private fun uploadNewerTrips(list: MutableList<TripOfflineDO>, latestTripTime: Long) {
        if (list.size > 1) {
            list.sortWith(TripTimeComparator())
        }

        list.forEach { offlineTrip ->
            if (offlineTrip.startedAt * 1000 > latestTripTime && offlineTrip.distance >= MIN_DISTANCE)
                uploadTrip(offlineTrip)
        }
    }

    @SuppressLint("CheckResult")
    private fun uploadTrip(offlineTrip: TripOfflineDO) {
        val trip = Trip.createNewTrip(vehicleId)
        trip.setStartLocation(Location("start"))
        trip.setEndLocation(Location("end"))
        trip.setDistance(offlineTrip.distance)
        // Device times are seconds and are converted to milliseconds for Date.
        trip.setStartTime(Date(offlineTrip.startedAt * 1000))
        trip.setEndTime(Date(offlineTrip.endAt * 1000))
        trip.setDeviceId(mDevice.id)
        mMileageDao
            .uploadNewTrip(trip)
            .compose(Transformers.async())
            .subscribe({
                Timber.tag("TripOfflineUploader").d("upload offline trip success")
            }, {
                Timber.tag("TripOfflineUploader").e(it.toString())
            })
    }

    class TripTimeComparator: Comparator<TripOfflineDO> {
        override fun compare(o1: TripOfflineDO, o2: TripOfflineDO): Int {
            return compareValues(o1.startedAt, o2.startedAt)
        }
    }

    companion object {
        private const val PAGE_SIZE = 15
        private const val MIN_DISTANCE = 100
    }
}
