package us.tallerio.zus.dealership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.dealership.api.model.DealershipInfo;
import us.tallerio.zus.dealership.dtc.data.DTCDO;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.safety.reservation.data.ReservationRecordDO;

/**
 * Booking the dealer of the OBD device for a reported trouble code, as the issue pages do, and the
 * booking in the vehicle's history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class DealershipServiceImplTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void reportedCodeIsBookedAtTheDevicesDealer() {
        String vehicleId = SignedInOwner.signUpWithVehicle("book@example.com").getId();
        // The OBD device bound with the dealer it was registered at (RegistrationInfoActivity).
        Map<?, ?> obd = RequestBuilder.post().url("/zus/vehicle/{vehicleId}/device")
                .addPathParams("vehicleId", vehicleId)
                .addParams("identifier", "0c5e00112233")
                .addParams("type", "obd")
                .addParams("dealership_id", "dl-201")
                .call(Map.class).blockingFirst();
        String deviceId = (String) obd.get("id");
        DealershipService service = AppInjector.getInjector().getInstance(DealershipService.class);

        DTCDO dtc = service.postDTCCode(deviceId, "P0301", vehicleId).blockingFirst();
        assertNotSame(DTCDO.NULL, dtc);
        DealershipInfo dealer = service.findDealershipInfo("dl-201").blockingGet();
        assertEquals("Lakeview Auto Group", dealer.companyName);
        assertEquals("Lakeview Auto North", dealer.storeName);

        Map<String, String> booking = new HashMap<>();
        booking.put("schedule_time", "2026-12-21 09:30");
        booking.put("user_timezone", "America/Chicago");
        booking.put("reserve_comments", "Misfire at idle");
        assertTrue(service.reserveDTCId(deviceId, dtc.id, booking).blockingFirst());

        List<ReservationRecordDO> history = service.getReservationHistory(vehicleId, 1).blockingGet();
        assertEquals(1, history.size());
        ReservationRecordDO record = history.get(0);
        assertEquals("P0301", record.getCode());
        assertEquals("2026-12-21 09:30", record.getScheduleTime());
        assertEquals("Misfire at idle", record.getReserveComment());
        assertEquals("dl-201", record.getDealerId());
        assertEquals("Lakeview Auto North", record.getStoreName());
    }
}
