/*
 * Wraps a TripSummary and builds up driving-behaviour tallies from the set of states reported on
 * each update. updateStates first tallies the new set against the previous one, then stores it and
 * picks the current state. The order of those steps decides which events count as new. The getters
 * read straight through to the wrapped summary, and the time methods stamp its start and end with
 * wall-clock milliseconds.
 */
package us.tallerio.zus.obd.data.model

import us.tallerio.zus.obd.data.realm.TripSummary

class EzzySavingRecord(ezzySavingDO: TripSummary) {
    var mEzzySavingDO: TripSummary = ezzySavingDO

    val efficientLength: Int
        get() = mEzzySavingDO.efficient

    val idlingLength: Int
        get() = mEzzySavingDO.idling

    val speedingLength: Int
        get() = mEzzySavingDO.speeding

    val hardAccelCount: Int
        get() = mEzzySavingDO.hardAccel

    val hardBreakCount: Int
        get() = mEzzySavingDO.hardBreak

    val highRevCount: Int
        get() = mEzzySavingDO.highRev

    /**
     * The states from the previous update. tallyStates compares against this set to tell newly
     * entered events from continuing ones.
     */
    private val recordedStates = mutableSetOf<EzzySavingState>()
    var currentState: EzzySavingState = EzzySavingState.DISCONNECTED

    fun reset() {
        // recordedStates is kept here, so an event still active when reset is called is not
        // counted again until it first leaves the set.
        currentState = EzzySavingState.CONNECTED
        mEzzySavingDO.reset()
    }

    fun updateVehicleId(vehicleId: String) {
        mEzzySavingDO.vehicleId = vehicleId
    }

    fun updateTime() {
        mEzzySavingDO.endTime = System.currentTimeMillis()
    }

    fun startRecord() {
        mEzzySavingDO.startTime = System.currentTimeMillis()
    }

    fun stopRecord() {
        mEzzySavingDO.endTime = System.currentTimeMillis()
    }

    fun updateStates(newStates: Set<EzzySavingState>) {
        tallyStates(newStates)
        recordedStates.clear()
        recordedStates.addAll(newStates)
        // Enums compare by declaration order, so the latest-declared state wins: {IDLING,
        // HARD_ACCEL} gives HARD_ACCEL. An empty set makes max() return null and the !! throw.
        currentState = recordedStates.max()!!
    }

    // Durations count every update; events count only when newly entered.
    private fun tallyStates(set: Set<EzzySavingState>) {
        for (state in set) {
            when(state) {
                EzzySavingState.IDLING -> mEzzySavingDO.idling++
                EzzySavingState.SPEEDING -> mEzzySavingDO.speeding++
                EzzySavingState.EFFICIENT -> mEzzySavingDO.efficient++
                EzzySavingState.HARD_ACCEL -> {
                    if (isNewState(state)) {
                        mEzzySavingDO.hardAccel++
                    }
                }
                EzzySavingState.HARD_BREAK -> {
                    if (isNewState(state)) {
                        mEzzySavingDO.hardBreak++
                    }
                }
                EzzySavingState.HIGH_REV -> {
                    if (isNewState(state)) {
                        mEzzySavingDO.highRev++
                    }
                }
                else -> {}
            }
        }
    }


    private fun isNewState(state: EzzySavingState): Boolean {
        return !recordedStates.contains(state)
    }

    companion object {

        fun create(): EzzySavingRecord {
            val ezzySavingDO = TripSummary.create()
            return EzzySavingRecord(ezzySavingDO)
        }
    }
}
