package us.tallerio.zus.mileage.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.mileage.data.model.MileageSummary;
import us.tallerio.zus.mileage.data.model.Trip;

/**
 * The month list and totals the mileage tab shows, and a trip classified from it, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MileageRepositoryImplTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private final MileageRepositoryImpl repository = new MileageRepositoryImpl(PageInfo.EMPTY_INFO);
    private String vehicleId;
    private int year;
    private int month;

    @Before
    public void signIn() {
        vehicleId = SignedInOwner.signUpWithVehicle("miles@example.com").getId();
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
    }

    private Trip trip(float meters, long endedAt) {
        Trip trip = Trip.createNewTrip(vehicleId);
        trip.setDistance(meters);
        trip.setStartTime(new Date(endedAt - 600_000));
        trip.setEndTime(new Date(endedAt));
        return trip;
    }

    @Test
    public void uploadedTripsMakeTheMonthListAndTotals() {
        long now = System.currentTimeMillis();
        repository.uploadNewTrip(trip(1609.344f, now - 60_000)).blockingFirst();
        repository.uploadNewTrip(trip(3218.688f, now)).blockingFirst();

        List<Trip> trips = repository.getMonthTripList(vehicleId, year, month, 1).blockingFirst();
        assertEquals(2, trips.size());
        assertEquals(3218.688f, trips.get(0).getDistance(), 0.01f);

        MileageSummary summary = repository.getMonthReportData(vehicleId, year, month).blockingFirst();
        assertEquals(2, summary.getUnclassifiedDrivesCount());
        assertEquals(3f, summary.getAllDistance(), 0.001f);
        assertEquals(3 * 0.535f, summary.getAllPotentialValue(), 0.001f);
        // Uploaded trips are kept locally as synced: nothing is left to send.
        assertTrue(repository.syncAllLocalTrips().blockingFirst());
    }

    @Test
    public void refreshingTheLastThreeMonthsKeepsOlderStoredTrips() {
        long now = System.currentTimeMillis();
        repository.uploadNewTrip(trip(1609.344f, now - 100 * 86_400_000L)).blockingFirst();
        repository.uploadNewTrip(trip(3218.688f, now)).blockingFirst();

        assertTrue(repository.deleteAndUpdateLastThreeMonthTrip(vehicleId).blockingGet());

        assertEquals(2, repository.getTripBetweenTime(vehicleId, 0, now + 1).blockingGet().size());
    }

    @Test
    public void classifyingATripAsBusinessLogsItsValue() {
        repository.uploadNewTrip(trip(16093.44f, System.currentTimeMillis())).blockingFirst();
        Trip trip = repository.getMonthTripList(vehicleId, year, month, 1).blockingFirst().get(0);

        Trip classified = repository.updateTripType(trip.getId(), Trip.BUSINESS, "Meeting").blockingFirst();

        assertTrue(classified.hasLogged());
        assertEquals(5.35f, classified.getMoney(), 0.001f);
        assertEquals("Meeting", classified.getPurpose().label());
        MileageSummary summary = repository.getMonthReportData(vehicleId, year, month).blockingFirst();
        assertEquals(1, summary.getBusinessDrivesCount());
        assertEquals(5.35f, summary.getBusinessClassifiedValue(), 0.001f);
    }
}
