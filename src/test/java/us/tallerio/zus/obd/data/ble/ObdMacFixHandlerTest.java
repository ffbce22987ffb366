package us.tallerio.zus.obd.data.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.bluetooth.BluetoothDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.observers.TestObserver;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.obd.ObdReaderOnBluetooth;

/**
 * Rewriting the MAC of an OBD reader that shares its address with another one (bind flow): the
 * server hands out a new address, the reader is reached over BLE (Robolectric's Bluetooth shadows
 * stand in for it) and confirms, and the burned address is reported back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class ObdMacFixHandlerTest {

    private static final String DUPLICATE_MAC = "0C:5E:00:AA:BB:CC";

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void duplicateMacIsRewrittenWithTheServersNewAddress() {
        SignedInOwner.signUp("mac@example.com");
        ObdMacFixHandler handler = ObdMacFixHandler.getInstance();

        String newMac = rewriteDuplicateMac(handler);

        assertEquals("0C5E00000001", newMac.replace(":", "").toUpperCase());
        assertEquals(Boolean.TRUE, await(handler.uploadBurnMacResult()));
    }

    @Test
    public void aBurnedMacWhoseReportFailedIsReportedOnceTheNetworkIsBack() {
        SignedInOwner.signUp("burned@example.com");
        ObdMacFixHandler handler = ObdMacFixHandler.getInstance();
        String newMac = rewriteDuplicateMac(handler);

        String online = ApiConfig.BASE_URL;
        ApiConfig.BASE_URL = "http://127.0.0.1:1";
        try {
            assertEquals(Boolean.FALSE, await(handler.uploadBurnMacResult()));
        } finally {
            ApiConfig.BASE_URL = online;
        }

        assertTrue(handler.isBurnedMac(newMac));
        assertEquals(Boolean.TRUE, await(handler.uploadBurnMacResult()));
    }

    /** Rewrites DUPLICATE_MAC's reader, which confirms; returns the address written to it. */
    private static String rewriteDuplicateMac(ObdMacFixHandler handler) {
        BluetoothDevice reader = ObdReaderOnBluetooth.remote(DUPLICATE_MAC);
        TestObserver<Boolean> result = handler.repairDuplicateMac(DUPLICATE_MAC).test();
        ObdReaderOnBluetooth link = ObdReaderOnBluetooth.answer(reader);

        // The app writes the new address (handed out by the server) until the reader confirms.
        idleUntil(() -> link.written() != null && link.written().startsWith("ATBTMAC"));
        String newMac = link.written().substring("ATBTMAC".length());
        link.reply("#ATBTMAC$OK");

        idleUntil(() -> !result.values().isEmpty());
        assertEquals(Boolean.TRUE, result.values().get(0));
        return newMac;
    }

    @Test
    public void blackListedMacsCountAsDuplicates() {
        ObdMacFixHandler handler = ObdMacFixHandler.getInstance();
        assertTrue(handler.isDuplicateMac("0D:FC:83:00:01:00"));

        handler.appendBlackMac(DUPLICATE_MAC);

        assertTrue(handler.isDuplicateMac(DUPLICATE_MAC));
    }
}
