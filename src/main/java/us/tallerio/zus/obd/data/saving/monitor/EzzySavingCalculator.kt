/*
 * Classifies driving into a set of EzzySavingState values, using the current and previous speed
 * and RPM samples, and writes the set into one reused EzzySavingRecord. Callers call start to
 * clear the samples and begin a record. They then call update with each new sample followed by
 * computeEzzySaving, and call stop to end the record. Each check returns CONNECTED when its inputs
 * are null or its gate is not met. Hard accel and hard brake can never both fire, so the set
 * always contains CONNECTED alongside any triggered states.
 */
package us.tallerio.zus.obd.data.saving.monitor

import us.tallerio.zus.obd.data.model.EzzySavingRecord
import us.tallerio.zus.obd.data.model.EzzySavingState
import us.tallerio.zus.obd.data.model.RpmModel
import us.tallerio.zus.obd.data.model.SpeedModel

class EzzySavingCalculator(vehicleId: String) {

  // for saving calculation
  // 10 km/h/s while 105 km/h
  private var prevSpeed = SpeedModel()
  private var speed = SpeedModel()
  private var prevRpm = RpmModel()
  private var rpm = RpmModel()
  /**
   * One record is mutated on every compute and returned by reference, so callers hold the same
   * object across calls.
   */
  private var ezzySaving = EzzySavingRecord.create()
  /**
   * Reused on each compute; the set collapses the repeated CONNECTED results into one entry.
   */
  private val states = mutableSetOf<EzzySavingState>()

  init {
    ezzySaving.updateVehicleId(vehicleId)
  }

  fun update(newSpeed: SpeedModel, newRpm: RpmModel) {
    // Values are copied, not references. The old current value moves into prev before current is
    // overwritten, and that pair is what the hard accel and hard brake deltas compare.
    prevSpeed.copyValue(speed)
    speed.copyValue(newSpeed)

    prevRpm.copyValue(rpm)
    rpm.copyValue(newRpm)
  }

  fun computeEzzySaving(): EzzySavingRecord {
    states.clear()
    states.add(speedingState())
    states.add(highRevState())
    states.add(hardBrakeState())
    states.add(hardAccelState())
    states.add(idlingState())
    states.add(efficientState())


    ezzySaving.updateTime()
    ezzySaving.updateStates(states)
    return ezzySaving
  }

  private fun efficientState(): EzzySavingState {
    if (speed.isNull || rpm.isNull) {
      return EzzySavingState.CONNECTED
    }

    val maxSpeed = GATE_SPEED
    val spd = speed.realValue
    // Both ranges are inclusive. With the default gates, 60 km/h at 2000 rpm is EFFICIENT, while 0
    // km/h fails MIN_SPEED and 110 km/h exceeds GATE_SPEED.
    return if (spd in MIN_SPEED..maxSpeed && rpm.value.toFloat() in MIN_RPM..GATE_RPM) {
      EzzySavingState.EFFICIENT
    } else {
      EzzySavingState.CONNECTED
    }
  }

  private fun idlingState(): EzzySavingState {
    if (speed.isNull || rpm.isNull) {
      return EzzySavingState.CONNECTED
    }

    // Speed must be exactly zero with rpm in 1..2500, so a reading of rpm 0 does not count as
    // idling.
    return if (speed.realValue == 0f && rpm.value.toFloat() in MIN_RPM..GATE_RPM) {
      EzzySavingState.IDLING
    } else {
      EzzySavingState.CONNECTED
    }
  }

  private fun hardAccelState(): EzzySavingState {
    if (prevSpeed.isNull || speed.isNull) {
      return EzzySavingState.CONNECTED
    }

    // Compares consecutive updates. Going from 50 to 61 km/h gives 11, which is above GATE_HARD,
    // so HARD_ACCEL is flagged; a rise of exactly 10 is not.
    return if (speed.realValue - prevSpeed.realValue > GATE_HARD) {
      EzzySavingState.HARD_ACCEL
    } else {
      EzzySavingState.CONNECTED
    }
  }

  private fun hardBrakeState(): EzzySavingState {
    if (prevSpeed.isNull || speed.isNull) {
      return EzzySavingState.CONNECTED
    }

    return if (prevSpeed.realValue - speed.realValue > GATE_HARD) {
      EzzySavingState.HARD_BREAK
    } else {
      EzzySavingState.CONNECTED
    }
  }

  private fun highRevState(): EzzySavingState {
    return when {
      rpm.isNull -> EzzySavingState.CONNECTED
      rpm.value > GATE_RPM -> EzzySavingState.HIGH_REV
      else -> EzzySavingState.CONNECTED
    }
  }

  private fun speedingState(): EzzySavingState {
    return when {
      speed.isNull -> EzzySavingState.CONNECTED
      speed.realValue > GATE_SPEED -> EzzySavingState.SPEEDING
      else -> EzzySavingState.CONNECTED
    }
  }

  /**
   * New empty models replace the samples, so readings from an earlier session never feed the first
   * deltas.
   */
  fun start() {
    prevSpeed = SpeedModel()
    speed = SpeedModel()
    prevRpm = RpmModel()
    rpm = RpmModel()

    ezzySaving.reset()
    ezzySaving.startRecord()
  }

  fun stop() {
    ezzySaving.stopRecord()
  }

  companion object {

    const val MIN_SPEED = 1f
    const val MIN_RPM = 1f

    /**
     * These gates are mutable companion values shared by every calculator instance, so changing
     * one affects all of them.
     */
    var GATE_SPEED = 105f
    var GATE_RPM = 2500f
    var GATE_HARD = 10f
  }
}
