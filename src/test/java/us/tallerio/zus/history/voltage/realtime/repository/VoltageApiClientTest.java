package us.tallerio.zus.history.voltage.realtime.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.history.voltage.realtime.model.VoltagePoint;
import us.tallerio.zus.history.voltage.realtime.model.VoltageResponse;

@RunWith(RobolectricTestRunner.class)
public class VoltageApiClientTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private final VoltageApiClient api = new VoltageApiClient(PageInfo.EMPTY_INFO);

    @Test
    public void uploadedVoltagesComeBackInTheSummary() {
        server.signUp("volt@example.com", "secret1");
        String vehicleId = server.addVehicle("Volt car");

        assertTrue(api.uploadFullVoltage(vehicleId, Arrays.asList(point(60_000L, 12.6f), point(120_000L, 14.1f)), "dev1")
                .blockingFirst());

        VoltageResponse summary = api.fetchVoltageSummary(vehicleId).blockingFirst();
        assertEquals(vehicleId, summary.vehicleId);
        assertEquals(2, summary.original.oneMinute.size());
        assertEquals(14.1f, summary.original.oneMinute.get(1).voltage, 0.001f);
        assertTrue(summary.original.fiveMinute.size() >= 1);
        assertTrue(summary.original.thirtyMinute.size() >= 1);
    }

    private static VoltagePoint point(long time, float voltage) {
        VoltagePoint point = new VoltagePoint();
        point.time = time;
        point.voltage = voltage;
        return point;
    }
}
