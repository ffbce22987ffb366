package us.tallerio.zus.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ErrorCode;
import us.tallerio.zus.app.data.entity.VehicleDO;

@RunWith(RobolectricTestRunner.class)
public class VehicleApiServerTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private final VehicleRemoteSource remote = new VehicleRemoteSource(PageInfo.EMPTY_INFO);
    private final VehicleApi syncApi = new VehicleApi(PageInfo.EMPTY_INFO);

    @Test
    public void addedVehicleIsInTheSignedInUsersList() {
        String userId = server.signUp("fay@example.com", "secret1");
        VehicleDO vehicle = new VehicleDO();
        vehicle.realmSet$nickname("Family van");
        vehicle.realmSet$make("Honda");
        VehicleDO added = remote.add(vehicle).blockingFirst();

        List<VehicleDO> list = syncApi.fetchVehicleList().blockingFirst();
        assertEquals(1, list.size());
        assertEquals(added.realmGet$id(), list.get(0).realmGet$id());
        assertEquals("Family van", list.get(0).realmGet$nickname());
        assertEquals(userId, list.get(0).realmGet$owner().realmGet$id());
    }

    @Test
    public void theOnlyVehicleCannotBeRemoved() {
        server.signUp("gus@example.com", "secret1");
        String only = server.addVehicle("Only car");
        try {
            remote.remove(only).blockingFirst();
            throw new AssertionError("removed the only vehicle");
        } catch (RuntimeException e) {
            assertEquals(ErrorCode.LAST_VEHICLE.getCode(), ((ApiException) e.getCause()).getCode());
        }
        String second = server.addVehicle("Second car");
        assertTrue(remote.remove(second).blockingFirst());
        assertEquals(1, remote.getVehicleList().blockingFirst().size());
    }
}
