package us.tallerio.zus.mileage.ui;

import static org.junit.Assert.assertEquals;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.mileage.data.MileageRepositoryImpl;
import us.tallerio.zus.mileage.data.model.Trip;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class ManualAddTripActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void openingTheScreenUploadsItsSampleTripToTheMonthList() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("manual@example.com");
        Robolectric.buildActivity(ManualAddTripActivity.class).setup();

        Calendar end = Calendar.getInstance();
        end.add(Calendar.HOUR_OF_DAY, 2);
        MileageRepositoryImpl repository = new MileageRepositoryImpl(PageInfo.EMPTY_INFO);
        List<Trip>[] trips = new List[1];
        idleUntil(() -> !(trips[0] = repository.getMonthTripList(vehicle.getId(), end.get(Calendar.YEAR),
                end.get(Calendar.MONTH) + 1, 1).blockingFirst()).isEmpty());

        Trip trip = trips[0].get(0);
        assertEquals("1 Sample Road, Sampletown", trip.getStartLocationName());
        assertEquals(76800f, trip.getDistance(), 0f);
        // Unclassified: worth its business potential, 47.72 miles at the US rate.
        assertEquals(76800 / 1609.344 * 0.535, trip.getMoney(), 0.01);
    }
}
