package us.tallerio.zus.mine;

import java.io.IOException;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.mine.data.MiningApi;
import us.tallerio.zus.mine.data.model.MiningPowerInfo;
import us.tallerio.zus.mine.data.model.VehiclePower;
import us.tallerio.zus.mine.entity.MiningSelectionConfigEntity;

/**
 * A TestUser whose e-mail is verified through the server's link and whose vehicles all mine, set
 * through the app's MiningApi as the selection screen sends it.
 */
public final class Miner {

    private Miner() {
    }

    /** Signs in with the default vehicle, adds the other vehicles named, and has them all mine. */
    public static Vehicle signIn(ApiServerRule server, String email, String... moreVehicles) throws IOException {
        Vehicle vehicle = TestUser.signIn(email);
        for (String name : moreVehicles) {
            server.addVehicle(name);
        }
        mine(server, email);
        return vehicle;
    }

    /** Verifies the signed-in user's e-mail through the server's link and has all their vehicles mine. */
    public static void mine(ApiServerRule server, String email) throws IOException {
        TestUser.await(TestUser.accounts().verifyEmail());
        server.openMailLink(email);
        MiningApi api = new MiningApi(PageInfo.EMPTY_INFO);
        MiningPowerInfo selection = TestUser.await(api.getMiningSelectionData());
        for (VehiclePower vehiclePower : selection.vehicles) {
            vehiclePower.enabled = true;
        }
        TestUser.await(api.putMiningConfig(new MiningSelectionConfigEntity(selection).getMiningConfig()));
    }
}
