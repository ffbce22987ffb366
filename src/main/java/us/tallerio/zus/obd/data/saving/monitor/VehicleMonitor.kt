/*
 * Turns OBD connection events into two monitoring pipelines. The first merges GPS speed and OBD
 * speed into a chosen speed record, saves it and republishes it on speedSubject. The second
 * combines a one-second tick, that republished speed and OBD RPM, then feeds the calculator,
 * stores each trip summary and publishes the record. setOBDHandler must be called before the first
 * connection, because both pipelines read from the lateinit obdDataHandler. Disconnecting emits
 * stopSignal, which both pipelines end on.
 */
package us.tallerio.zus.obd.data.saving.monitor

import android.annotation.SuppressLint
import android.location.Location
import com.github.pires.obd.commands.ObdCommand
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber
import us.tallerio.base.rx.RxVoid
import us.tallerio.sdk.location.core.LocationPriority
import us.tallerio.zus.app.domain.device.ObdDevice2
import us.tallerio.zus.app.domain.interfactor.Device
import us.tallerio.zus.obd.data.ObdDataHandler
import us.tallerio.zus.obd.data.ObdDataRepository
import us.tallerio.zus.obd.data.saving.EzzySavingRepository
import us.tallerio.zus.obd.data.ble.ObdListener
import us.tallerio.zus.obd.data.model.EzzySavingRecord
import us.tallerio.zus.obd.data.model.RpmModel
import us.tallerio.zus.obd.data.model.SpeedModel
import us.tallerio.zus.obd.data.realm.VehicleSpeedRecord
import us.tallerio.zus.rx.LocationObservables
import us.tallerio.zus.rx.SimpleObserver

class VehicleMonitor(private val vehicleId: String) : ObdListener {

  private var useLocationSpeed: Boolean = false
  private val speedRepository = ObdDataRepository()

  private val stopSignal = PublishSubject.create<RxVoid>()
  private val speedSubject = PublishSubject.create<SpeedModel>().toSerialized()
  private val ezzySavingSubject = PublishSubject.create<EzzySavingRecord>().toSerialized()

  private val ezzySavingCalculator = EzzySavingCalculator(vehicleId)
  private val ezzySavingRepository = EzzySavingRepository()

  private lateinit var obdDataHandler: ObdDataHandler

  override fun onConnected(device: Device) {
    // Only an ObdDevice2 above OBD version 2 prefers location speed; any other device uses OBD
    // speed alone.
    this.useLocationSpeed = if (device is ObdDevice2) device.isOBDVersionAboveV2 else false

    startMonitoring()
  }

  override fun onDisConnected() {
    emitStop()
  }

  override fun onDataReceive(data: String?) {

  }

  override fun onDataReceive(obdCommand: ObdCommand?) {

  }

  fun setOBDHandler(obdDataHandler: ObdDataHandler) {
    this.obdDataHandler = obdDataHandler
  }

  @SuppressLint("CheckResult")
  private fun startMonitoring() {
    // combineLatest waits until both sources have emitted once. Because the location stream starts
    // with NONE, OBD speed can drive this pipeline before any GPS fix arrives.
    Observable.combineLatest<VehicleSpeedRecord, VehicleSpeedRecord, VehicleSpeedRecord>(
      observeLocationSpeed(),
      observeObdSpeed(),
      BiFunction { locSpeed, obdSpeed -> SpeedCalculator.computeSpeed(locSpeed, obdSpeed, useLocationSpeed) })
      .takeUntil(stopSignal)
      .doOnError(ErrorLogger)
      .subscribe(object : SimpleObserver<VehicleSpeedRecord>() {
        override fun onNext(speed: VehicleSpeedRecord) {
          recordSpeed(speed)
        }
      })

    // Reads speed() from speedSubject, so this pipeline only sees speeds that the first pipeline
    // has already recorded and published.
    Observable
      .combineLatest<Long, SpeedModel, RpmModel, Pair<SpeedModel, RpmModel>>(
        observeTicks(),
        speed(),
        observeRpm(),
        SpeedRpmCombiner
      )
      .takeUntil(stopSignal)
      .sample(1, TimeUnit.SECONDS)
      .doOnNext { ezzySavingCalculator.update(it.first, it.second) }
      .doOnSubscribe {
        ezzySavingCalculator.start()
        ezzySavingSubject.onNext(ezzySavingCalculator.computeEzzySaving())
      }
      .doOnDispose {
        ezzySavingCalculator.stop()
      }
      .subscribe {
        val ezzySaving = ezzySavingCalculator.computeEzzySaving()
        // The save runs on its own subscription; the same record object is then published to
        // ezzySaving() subscribers.
        ezzySavingRepository.insertOrUpdate(ezzySaving.mEzzySavingDO).subscribe()
        ezzySavingSubject.onNext(ezzySaving)
      }
  }

  private fun recordSpeed(speed: VehicleSpeedRecord) {
    val speedModel = SpeedModel(speed)
    // The model is persisted and then republished to the second pipeline and to speed()
    // subscribers.
    speedRepository.saveSpeed(speedModel).subscribe()

    speedSubject.onNext(speedModel)
  }

  private fun observeObdSpeed(): Observable<VehicleSpeedRecord> {
    // Null OBD readings are dropped before mapping. An error emits one NONE record and completes
    // this source, after which combineLatest keeps pairing its last value with new location
    // speeds.
    return obdDataHandler.speed()
      .filter(NonNullSpeedPredicate)
      .map(SpeedDoMapper)
      .onErrorReturnItem(VehicleSpeedRecord.NONE)
  }

  private fun observeTicks(): Observable<Long> {
    return Observable.interval(1, 1, TimeUnit.SECONDS)
  }

  private fun observeRpm(): Observable<RpmModel> {
    return obdDataHandler.rpm()
  }

  private fun observeLocationSpeed(): Observable<VehicleSpeedRecord> {
    // location.speed is in metres per second, and the factor 3.6 converts it to km/h, so 10 m/s
    // becomes 36 km/h. Fixes without a speed, or with accuracy worse than GATE_ACCURACY, are
    // dropped.
    return LocationObservables.locate(1000, LocationPriority.BALANCED_POWER_ACCURACY, -1f)
      .takeUntil(stopSignal)
      .filter(HasSpeedPredicate)
      .filter(AccuracyGatePredicate)
      .map { location -> VehicleSpeedRecord(vehicleId, location.speed * 3.6f) }
      .startWith(VehicleSpeedRecord.NONE)
      .onErrorReturnItem(VehicleSpeedRecord.NONE)
  }

  private fun emitStop() {
    stopSignal.onNext(RxVoid.INSTANCE)
  }

  fun speed(): Observable<SpeedModel> {
    // hide() stops callers from casting the stream back to a subject and emitting into it.
    return speedSubject.hide()
  }

  fun ezzySaving(): Observable<EzzySavingRecord> {
    return ezzySavingSubject.hide()
  }

  class SpeedCalculator {

    companion object {

      /**
       * When location speed is preferred, a location record up to 4 s old wins. If it is NONE or
       * stale, an OBD record no older than 3 s is used; otherwise NONE is returned.
       */
      fun computeSpeed(locSpeed: VehicleSpeedRecord, obdSpeed: VehicleSpeedRecord, useLocationSpeed: Boolean): VehicleSpeedRecord {
        if (!useLocationSpeed) {
          return obdSpeed
        } else if (!locSpeed.isNoneSpeed && !isStale(timestamp = locSpeed.timestamp, seconds = 4)) {
          return locSpeed
        } else if (!isStale(timestamp = obdSpeed.timestamp, seconds = 3)) {
          return obdSpeed
        }
        return VehicleSpeedRecord.NONE
      }

      private fun isStale(timestamp: Long, seconds: Long): Boolean {
        // Uses wall-clock milliseconds: with seconds = 4, a timestamp 4001 ms old is stale but one
        // exactly 4000 ms old is not.
        return System.currentTimeMillis() - timestamp > TimeUnit.SECONDS.toMillis(seconds)
      }
    }
  }

  private object ErrorLogger : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) {
      // Logs at debug level as a side effect of doOnError; the error still continues to the
      // subscriber.
      Timber.d(t.toString())
    }
  }

  private object HasSpeedPredicate : Predicate<Location> {
    override fun test(t: Location): Boolean {
      return t.hasSpeed()
    }
  }

  private object AccuracyGatePredicate : Predicate<Location> {
    override fun test(t: Location): Boolean {
      return t.accuracy <= GATE_ACCURACY
    }
  }

  private object NonNullSpeedPredicate : Predicate<SpeedModel> {
    override fun test(it: SpeedModel): Boolean {
      return !it.isNull
    }
  }

  private object SpeedDoMapper : Function<SpeedModel, VehicleSpeedRecord> {
    override fun apply(it: SpeedModel) = it.speedDO
  }

  private object SpeedRpmCombiner : Function3<Long, SpeedModel, RpmModel, Pair<SpeedModel, RpmModel>> {
    override fun apply(t1: Long, t2: SpeedModel, t3: RpmModel): Pair<SpeedModel, RpmModel> {
      // The tick value is discarded; it only forces a fresh pair every second, even while speed
      // and RPM stay unchanged.
      return Pair(t2, t3)
    }
  }

  companion object {

    /**
     * Accuracy limit in metres, shared by every monitor through AccuracyGatePredicate.
     */
    var GATE_ACCURACY = 65f
  }
}
