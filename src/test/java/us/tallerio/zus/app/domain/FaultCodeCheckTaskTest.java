package us.tallerio.zus.app.domain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.dealership.DealershipService;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.obd.ObdReaderOnBluetooth;

/**
 * The fault-code check an OBD reader starts on its first data after connecting: the reader (over
 * Robolectric's Bluetooth shadows) is asked for its codes and a new code is posted to the server
 * stand-in for the vehicle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class FaultCodeCheckTaskTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private ObdReaderOnBluetooth reader;

    @After
    public void stopPolling() {
        if (reader != null) {
            reader.disconnect();
        }
    }

    @Test
    public void newFaultCodeOfAConnectedReaderIsPosted() {
        Vehicle vehicle = readerAskedForCodes();
        reader.reply("#ATDTC$DTC:1,&P0301");

        DealershipService dtcs = AppInjector.getInjector().getInstance(DealershipService.class);
        idleUntil(() -> !dtcs.loadDTCCode(vehicle.getId(), 0, System.currentTimeMillis() + 60_000)
                .blockingGet().isEmpty());
        assertEquals("P0301", dtcs.loadDTCCode(vehicle.getId(), 0, System.currentTimeMillis() + 60_000)
                .blockingGet().get(0).code);
    }

    @Test
    public void theReadersAllZeroPlaceholderIsNotPostedAsAFault() {
        Vehicle vehicle = readerAskedForCodes();
        reader.reply("#ATDTC$DTC:2,&P0000&P0301");

        DealershipService dtcs = AppInjector.getInjector().getInstance(DealershipService.class);
        idleUntil(() -> dtcs.loadDTCCode(vehicle.getId(), 0, System.currentTimeMillis() + 60_000)
                .blockingGet().stream().anyMatch(dtc -> "P0301".equals(dtc.code)));
        assertEquals(1, dtcs.loadDTCCode(vehicle.getId(), 0, System.currentTimeMillis() + 60_000)
                .blockingGet().size());
    }

    /** A vehicle whose connected reader the check has just asked for its codes. */
    private Vehicle readerAskedForCodes() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("dtc@example.com");
        reader = ObdReaderOnBluetooth.connect(vehicle, "0C:5E:00:AA:BB:22");

        // The first reply after connecting starts the check, which waits 5 s, then asks for codes.
        reader.reply("OK");
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "ATDTC".equals(reader.written());
        });
        return vehicle;
    }
}
