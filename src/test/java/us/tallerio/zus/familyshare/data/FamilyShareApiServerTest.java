package us.tallerio.zus.familyshare.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.familyshare.model.DeviceRequest;
import us.tallerio.zus.familyshare.model.EmailsRequest;
import us.tallerio.zus.familyshare.model.FamilyShareWithDO;
import us.tallerio.zus.familyshare.model.ShareInfo;
import us.tallerio.zus.familyshare.model.ShareResponse;

/**
 * The family-share calls against the server stand-in, with the share list kept in the local store.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyShareApiServerTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private final ShareRemoteApi api = new ShareRemoteApi(PageInfo.EMPTY_INFO);
    private final ShareLocalStore store = ShareLocalStore.get();

    @Before
    public void openRealm() {
        RealmHelper.init(RuntimeEnvironment.getApplication(), "share-" + System.nanoTime() + ".realm", 1)
                .timeout(10, TimeUnit.SECONDS).blockingAwait();
    }

    @Test
    public void sharedVehicleIsListedAndStoredLocally() {
        server.signUp("owner@example.com", "secret1");
        String vehicleId = server.addVehicle("Blue car");

        List<FamilyShareWithDO> shared = api.createShare(vehicleId,
                new EmailsRequest(new String[]{"kid@example.com"})).blockingGet();
        assertEquals(1, shared.get(0).getStatus());
        assertEquals("kid@example.com", shared.get(0).getToEmail());

        ShareInfo info = api.fetchShareList(vehicleId).blockingGet();
        List<FamilyShareWithDO> stored = store.saveShareRelations(info, vehicleId).blockingGet();

        assertEquals("owner@example.com", stored.get(0).realmGet$ownerEmail());
        assertEquals(1, (int) store.getCountByVehicleId(vehicleId).blockingGet());
        assertEquals(shared.get(0).getId(), store.getShareIdByEmail(vehicleId, "kid@example.com").blockingGet());
    }

    @Test
    public void invitationEmailAnswersTheShareRecord() {
        server.signUp("owner2@example.com", "secret1");
        String vehicleId = server.addVehicle("Red car");

        List<FamilyShareWithDO> invited = api.sendInvitationEmail(vehicleId,
                new EmailsRequest(new String[]{"friend@example.com"})).blockingGet();

        FamilyShareWithDO saved = store.saveShareRetRelation(invited, "owner-id", "owner2@example.com").blockingGet();
        assertEquals("friend@example.com", saved.getToEmail());
        assertTrue(store.hasShareRelationExists(vehicleId).blockingGet());
    }

    @Test
    public void unshareRemovesTheShareOnServerAndLocally() {
        server.signUp("owner3@example.com", "secret1");
        String vehicleId = server.addVehicle("Green car");
        FamilyShareWithDO share = api.createShare(vehicleId,
                new EmailsRequest(new String[]{"gone@example.com"})).blockingGet().get(0);
        store.saveShareRelations(api.fetchShareList(vehicleId).blockingGet(), vehicleId).blockingGet();

        assertTrue(api.deleteShare(share.getId()).blockingGet());
        store.deleteOne(share.getId()).blockingAwait();

        assertTrue(api.fetchShareList(vehicleId).blockingGet().sharees.isEmpty());
        assertEquals(0, (int) store.getCountByVehicleId(vehicleId).blockingGet());
    }

    @Test
    public void ownerAcceptsAShareRequest() {
        server.signUp("owner4@example.com", "secret1");
        String vehicleId = server.addVehicle("Grey car");
        server.signUp("asker@example.com", "secret1");
        assertTrue(api.requestShare(vehicleId, new DeviceRequest("dev-1")).blockingGet());

        signIn("owner4@example.com");
        assertTrue(api.respondShare(vehicleId, new ShareResponse(null, "asker@example.com", true)).blockingGet());

        FamilyShareWithDO share = api.fetchShareList(vehicleId).blockingGet().sharees.get(0);
        assertEquals("asker@example.com", share.getToEmail());
        assertEquals(1, share.getStatus());
    }

    @Test
    public void declinedShareRequestIsDropped() {
        server.signUp("owner5@example.com", "secret1");
        String vehicleId = server.addVehicle("White car");
        server.signUp("asker2@example.com", "secret1");
        api.requestShare(vehicleId, new DeviceRequest("dev-2")).blockingGet();

        signIn("owner5@example.com");
        api.respondShare(vehicleId, new ShareResponse(null, "asker2@example.com", false)).blockingGet();

        assertTrue(api.fetchShareList(vehicleId).blockingGet().sharees.isEmpty());
    }

    @SuppressWarnings("rawtypes")
    private static void signIn(String email) {
        RequestBuilder.post().url("/auth/user/login")
                .addParams("username", email)
                .addParams("password", "secret1")
                .call(java.util.Map.class)
                .blockingFirst();
    }
}
