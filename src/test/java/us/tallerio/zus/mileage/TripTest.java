package us.tallerio.zus.mileage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import io.realm.RealmList;
import us.tallerio.zus.mileage.data.dto.PotentialDO;
import us.tallerio.zus.mileage.data.dto.TripDO;
import us.tallerio.zus.mileage.data.model.Trip;
import us.tallerio.zus.mileage.data.model.USPurpose;

/**
 * The trip rules the list and the detail page show: type, money, purpose and edits.
 */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

    private static TripDO trip(String type, String purpose, float value, float... potentials) {
        TripDO tripDO = new TripDO();
        tripDO.type = type;
        tripDO.purpose = purpose;
        tripDO.value = value;
        tripDO.potentials = new RealmList<>();
        for (float potential : potentials) {
            PotentialDO potentialDO = new PotentialDO();
            potentialDO.value = potential;
            tripDO.potentials.add(potentialDO);
        }
        return tripDO;
    }

    @Test
    public void loggedTripShowsItsValueAndOthersTheBestPotential() {
        Trip business = new Trip(trip("Business", "", 4.5f, 9f));
        assertTrue(business.hasLogged());
        assertEquals(4.5f, business.getMoney(), 0f);
        assertEquals(USPurpose.Business.toPurpose(), business.getPurpose());

        Trip unclassified = new Trip(trip(null, null, 0f, 1.2f, 3.4f));
        assertFalse(unclassified.hasLogged());
        assertEquals(3.4f, unclassified.getMoney(), 0f);

        // An unknown stored type counts as not logged.
        assertEquals(Trip.EMPTY_VALUE, new Trip(trip("Other", "", 0f)).getType());
    }

    @Test
    public void freeTextPurposeTakesTheTypesUnitPrice() {
        Trip trip = new Trip(trip("Business", "Site visit", 0f));
        assertEquals("Site visit", trip.getPurpose().label());
        assertEquals(0.535f * 10, trip.getPurpose().countMoney(10), 0.0001f);
    }

    @Test
    public void newStartTimeRenewsTheLocalIdAndEditsAreDetected() {
        Trip trip = Trip.createNewTrip("v1");
        trip.setStartTime(new Date(1500L));
        assertEquals("v11500", trip.getTripDO().localId);

        trip.setDetailInfo("Home", "Work", 2.0, 1.5, "", "Business", "");
        assertFalse(trip.checkModified("Home", "Work", 2.0, 1.5, "", "Business", ""));
        assertTrue(trip.checkModified("Home", "Work", 2.0, 1.5, "paid", "Business", ""));
    }
}
