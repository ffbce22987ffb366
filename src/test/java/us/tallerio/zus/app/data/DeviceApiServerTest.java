package us.tallerio.zus.app.data;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import us.tallerio.zus.api.ApiFacade;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ErrorCode;
import us.tallerio.zus.app.data.entity.DeviceDO;

@RunWith(RobolectricTestRunner.class)
public class DeviceApiServerTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private final DeviceApi api = new DeviceApi(PageInfo.EMPTY_INFO);

    @Test
    public void boundDeviceIsListedOnItsVehicle() {
        server.signUp("hal@example.com", "secret1");
        String vehicleId = server.addVehicle("Hal's car");
        DeviceDO bound = api.addDevice(vehicleId, device("0c5e00aabbcc")).blockingFirst();

        List<DeviceDO> devices = api.listDevices(vehicleId).blockingFirst();
        assertEquals(1, devices.size());
        assertEquals(bound.realmGet$id(), devices.get(0).realmGet$id());
        assertEquals("0c5e00aabbcc", devices.get(0).realmGet$identifier());
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void deviceOfAnotherUserIsRefusedWithItsOwner() {
        server.signUp("ida@example.com", "secret1");
        api.addDevice(server.addVehicle("Ida's car"), device("0c5e00ddeeff")).blockingFirst();

        ApiFacade.emptyParseConfig();
        server.signUp("jon@example.com", "secret1");
        try {
            api.addDevice(server.addVehicle("Jon's car"), device("0C5E00DDEEFF")).blockingFirst();
            throw new AssertionError("bound a device of another user");
        } catch (RuntimeException e) {
            ApiException error = (ApiException) e.getCause();
            assertEquals(ErrorCode.DEVICE_HAS_BOUND.getCode(), error.getCode());
            assertEquals("ida@example.com", error.getExtraData(Map.class).get("owner_email"));
        }
    }

    private static DeviceDO device(String identifier) {
        DeviceDO device = new DeviceDO();
        device.realmSet$identifier(identifier);
        device.realmSet$type("obd");
        return device;
    }
}
