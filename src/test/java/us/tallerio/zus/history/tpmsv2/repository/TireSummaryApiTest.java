package us.tallerio.zus.history.tpmsv2.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.history.tpmsv2.dto.TpmsHistoryDTO;
import us.tallerio.zus.history.tpmsv2.dto.TpmsReadingDTO;

@RunWith(RobolectricTestRunner.class)
public class TireSummaryApiTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private final TireSummaryApi api = new TireSummaryApi(PageInfo.EMPTY_INFO);

    @Test
    public void uploadedTireReadingsAreSummarised() {
        server.signUp("tire@example.com", "secret1");
        String vehicleId = server.addVehicle("Tire car");

        assertTrue(api.postTireData(vehicleId, Arrays.asList(
                reading("FL", 60_000L, 32f, false), reading("FL", 120_000L, 30f, true))).blockingFirst());

        TpmsHistoryDTO history = api.fetchTireSummary(vehicleId).blockingFirst();
        assertEquals(2, history.original.oneMinute.size());
        assertTrue(history.original.oneMinute.get(1).leak);
        assertEquals(32f, history.original.fiveMinute.get(0).highPressure, 0.001f);
        assertEquals(30f, history.original.fiveMinute.get(0).lastPressure, 0.001f);
        assertEquals("FL", history.trend.fiveMinute.get(0).position);
    }

    private static TpmsReadingDTO reading(String position, long time, float pressure, boolean leak) {
        TpmsReadingDTO reading = new TpmsReadingDTO();
        reading.position = position;
        reading.time = time;
        reading.pressure = pressure;
        reading.temperature = 25f;
        reading.leak = leak;
        return reading;
    }
}
