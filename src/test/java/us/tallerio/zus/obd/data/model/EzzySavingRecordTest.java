package us.tallerio.zus.obd.data.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.EnumSet;

public class EzzySavingRecordTest {

    @Test
    public void durationsCountEveryUpdateButEventsOnlyWhenEntered() {
        EzzySavingRecord record = EzzySavingRecord.Companion.create();

        record.updateStates(EnumSet.of(EzzySavingState.HARD_ACCEL));
        record.updateStates(EnumSet.of(EzzySavingState.HARD_ACCEL, EzzySavingState.SPEEDING));
        record.updateStates(EnumSet.of(EzzySavingState.IDLING));
        record.updateStates(EnumSet.of(EzzySavingState.HARD_ACCEL, EzzySavingState.IDLING));

        assertEquals(2, record.getHardAccelCount());
        assertEquals(1, record.getSpeedingLength());
        assertEquals(2, record.getIdlingLength());
        // the highest-ranked state of the last update is the one shown
        assertEquals(EzzySavingState.HARD_ACCEL, record.getCurrentState());
    }

    @Test
    public void resetStartsANewTripOfTheSameVehicle() {
        EzzySavingRecord record = EzzySavingRecord.Companion.create();
        record.updateVehicleId("v1");
        record.updateStates(EnumSet.of(EzzySavingState.EFFICIENT));
        String firstTrip = record.getMEzzySavingDO().localId;

        record.reset();

        assertEquals(0, record.getEfficientLength());
        assertEquals("v1", record.getMEzzySavingDO().vehicleId);
        assertEquals(EzzySavingState.CONNECTED, record.getCurrentState());
        org.junit.Assert.assertNotEquals(firstTrip, record.getMEzzySavingDO().localId);
    }
}
