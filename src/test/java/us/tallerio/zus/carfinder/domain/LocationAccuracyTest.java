package us.tallerio.zus.carfinder.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The fix classes that decide the parking notification (failure, ordinary or good) and the NA
 * state of the car finder.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationAccuracyTest {

    private static Location fix(float accuracy) {
        Location location = new Location("gps");
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    public void accuracyBandsGiveTheirClass() {
        assertEquals(LocationAccuracy.FAILURE, LocationAccuracy.from(null));
        assertEquals(LocationAccuracy.FAILURE, LocationAccuracy.from(fix(9999f)));
        assertEquals(LocationAccuracy.BAD, LocationAccuracy.from(fix(65.5f)));
        assertEquals(LocationAccuracy.ORDINARY, LocationAccuracy.from(fix(65f)));
        assertEquals(LocationAccuracy.ORDINARY, LocationAccuracy.from(fix(20.5f)));
        assertEquals(LocationAccuracy.GOOD, LocationAccuracy.from(fix(20f)));
    }

    @Test
    public void onlyFixesWithinTenMetresAreHolyGood() {
        assertTrue(LocationAccuracy.isCarStopHolyGood(fix(10f)));
        assertFalse(LocationAccuracy.isCarStopHolyGood(fix(10.5f)));
        assertFalse(LocationAccuracy.isCarStopHolyGood(null));
    }
}
