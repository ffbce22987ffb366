package us.tallerio.zus.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static us.tallerio.zus.familyshare.SignedInOwner.await;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import io.reactivex.observers.TestObserver;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.device.ObdDevice2;
import us.tallerio.zus.app.domain.interfactor.ObdMonitorManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.dashboard.pro.widget.tadpole.TadpoleModel;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.obd.data.ObdDataRepository;
import us.tallerio.zus.obd.data.model.BoostModel;
import us.tallerio.zus.obd.data.model.RpmModel;

/**
 * OBD live data as the app joins it: a vehicle gets a BLE OBD reader (DeviceManager.addToStore),
 * the vehicle's ObdMonitor picks up the reader's data handler, and the reader's replies reach the
 * monitor's streams and the OBD store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class ObdMonitorTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private ObdDevice2 reader;

    @After
    public void disconnect() {
        if (reader != null) {
            reader.getObdDataHandler().onDisConnected();
        }
    }

    @Test
    public void readerRepliesReachTheVehiclesMonitorAndStore() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("obd@example.com");
        reader = (ObdDevice2) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.OBD, vehicle.getId(), "0C5E00AABBCC", "OBD", null));
        ObdMonitorManager monitor = vehicle.getEzzySaverManager();
        TestObserver<RpmModel> rpm = monitor.monitorRpm().test();
        TestObserver<TadpoleModel> samples = monitor.sampledData().test();

        reader.getObdDataHandler().onConnected(reader);
        reader.getObdDataHandler().onDataReceive("#ATM10C$2500RPM");

        rpm.assertValueCount(1);
        assertEquals(2500, rpm.values().get(0).getValue());
        idleUntil(() -> !samples.values().isEmpty());
        assertEquals(2500f, samples.values().get(samples.values().size() - 1).rev, 0f);
        List<RpmModel> stored = new ObdDataRepository().findAllRpm(vehicle.getId()).blockingGet();
        assertEquals(2500, stored.get(0).getValue());
        assertTrue(monitor.isMonitored());
    }

    @Test
    public void readingsClearedOnReconnectStayGoneOnceTheStoreWritesItsCacheBack() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("again@example.com");
        reader = (ObdDevice2) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.OBD, vehicle.getId(), "0C5E00AABBEE", "OBD", null));
        reader.getObdDataHandler().onConnected(reader);
        reader.getObdDataHandler().onDataReceive("#ATM10C$900RPM");
        reader.getObdDataHandler().onDisConnected();

        // Connecting again clears the vehicle's readings; 201 more make the store write its
        // cache back once.
        reader.getObdDataHandler().onConnected(reader);
        for (int i = 0; i < 200; i++) {
            reader.getObdDataHandler().onDataReceive("#ATM10C$2500RPM");
        }
        reader.getObdDataHandler().onDataReceive("#ATM10C$3000RPM");

        ObdDataRepository store = new ObdDataRepository();
        idleUntil(() -> store.findAllRpm(vehicle.getId()).blockingGet().stream().anyMatch(r -> r.getValue() == 3000));
        assertFalse(store.findAllRpm(vehicle.getId()).blockingGet().stream().anyMatch(r -> r.getValue() == 900));
    }

    @Test
    public void boostIsNullUntilItReachesAmbientPressureThenRelativeToIt() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("boost@example.com");
        reader = (ObdDevice2) await(vehicle.getDeviceManager()
                .addToStore(DeviceType.OBD, vehicle.getId(), "0C5E00AABBDD", "OBD", null));
        TestObserver<BoostModel> boost = vehicle.getEzzySaverManager().monitorBoost().test();

        reader.getObdDataHandler().onConnected(reader);
        reader.getObdDataHandler().onDataReceive("#ATM10B$90KPA");
        reader.getObdDataHandler().onDataReceive("#ATM10B$121KPA");
        reader.getObdDataHandler().onDataReceive("#ATM10B$95KPA");

        assertTrue(boost.values().get(0).isNull());
        assertEquals(20, boost.values().get(1).getBoostDO().getValue());
        assertEquals(-6, boost.values().get(2).getBoostDO().getValue());
    }
}
