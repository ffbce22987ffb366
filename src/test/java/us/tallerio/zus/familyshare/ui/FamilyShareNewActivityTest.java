package us.tallerio.zus.familyshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.clickBound;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.idleUntil;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.tool.alarm.AlerterCenter;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.familyshare.data.FamilyShareRepositoryImpl;
import us.tallerio.zus.familyshare.ui.event.PendingCancelAction;
import us.tallerio.zus.familyshare.ui.vo.ShareRelation;
import us.tallerio.zus.vehiclemanagement.VehicleEditActivity;

/**
 * The family-share screen as IntentNavigator.openFamilyShare opens it, for a signed-in owner, with
 * its share dialog and the remove action, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class FamilyShareNewActivityTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private ActivityController<FamilyShareNewActivity> screen;

    /** Stops the screen, so its fragment leaves the app-wide event bus before the next test. */
    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void ownerSharesTheVehicleByEmailFromTheShareDialog() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("owner@example.com");
        FamilyShareNewActivity activity = openShareScreen(vehicle).get();
        idleUntil(() -> activity.findViewById(R.id.family_share_empty_guide_view).getVisibility() == View.VISIBLE);
        // Below the guide, the link to how sharing works.
        SignedInOwner.tap(activity.findViewById(R.id.bottom_link));
        assertEquals(activity.getString(R.string.url_how_family_share_works),
                shadowOf(activity).getNextStartedActivity().getDataString());

        ShareDialogAlert.shareToEmail(activity);
        Intent alert = started(AlerterCenter.class);
        AlerterCenter center = Robolectric.buildActivity(AlerterCenter.class, alert).setup().get();
        ShareDialogAlert dialog = (ShareDialogAlert) center.getSupportFragmentManager().findFragmentByTag("alert");
        ((EditText) dialog.getView().findViewById(R.id.share_zus_edit)).setText("kid@example.com");
        clickBound(dialog.getView().findViewById(R.id.share_zus_share_btn));

        idleUntil(() -> shareEmails(activity).contains("kid@example.com"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.family_share_recyclerView).getVisibility());
        assertEquals("kid@example.com", new FamilyShareRepositoryImpl(PageInfo.EMPTY_INFO, vehicle)
                .fetchFamilyShareList().blockingGet().get(0).getToEmail());
    }

    @Test
    public void removingAShareDropsItsRowAndTheServerRecord() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("owner2@example.com");
        FamilyShareRepositoryImpl shares = new FamilyShareRepositoryImpl(PageInfo.EMPTY_INFO, vehicle);
        shares.shareVehicle(new us.tallerio.zus.familyshare.model.EmailsRequest(new String[]{"gone@example.com"}),
                vehicle.getOwnerId(), vehicle.getOwnerEmail()).blockingGet();
        FamilyShareNewActivity activity = openShareScreen(vehicle).get();
        idleUntil(() -> shareEmails(activity).contains("gone@example.com"));

        String shareId = shareId(activity, "gone@example.com");
        new PendingCancelAction(shareId, "gone@example.com").action();

        idleUntil(() -> !shareEmails(activity).contains("gone@example.com"));
        assertTrue(shares.fetchFamilyShareList().blockingGet().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.family_share_empty_guide_view).getVisibility());
    }

    /** The app reads the network state itself: no connectivity broadcast is sent here. */
    @Test
    public void newUserOpensTheShareListFromTheVehiclePage() {
        Vehicle vehicle = SignedInOwner.signUpWithVehicle("new@example.com");
        new FamilyShareRepositoryImpl(PageInfo.EMPTY_INFO, vehicle).shareVehicle(
                new us.tallerio.zus.familyshare.model.EmailsRequest(new String[]{"kin@example.com"}),
                vehicle.getOwnerId(), vehicle.getOwnerEmail()).blockingGet();
        new IntentNavigator(RuntimeEnvironment.getApplication()).openVehicleManagementActivityForEdit(vehicle.getId());
        VehicleEditActivity page = Robolectric.buildActivity(VehicleEditActivity.class, started(VehicleEditActivity.class))
                .setup().get();

        clickBound(page.findViewById(R.id.vehicle_detail_family_share));
        screen = Robolectric.buildActivity(FamilyShareNewActivity.class, started(FamilyShareNewActivity.class)).setup();
        FamilyShareNewActivity activity = screen.get();

        idleUntil(() -> shareEmails(activity).contains("kin@example.com"));
        assertEquals(View.GONE, activity.findViewById(R.id.family_share_no_network).getVisibility());
    }

    /** The list's views follow the rows only as far as the adapter reports each insert in place. */
    @Test
    public void sharesAddedAfterTheLastWasRemovedGetOneHeaderSetAndEachInsertIsReportedInPlace() {
        FamilyShareListAdapter adapter = new FamilyShareListAdapter("o@example.com");
        adapter.setOwner(new ShareRelation("o@example.com", "o@example.com", "o@example.com",
                ShareRelation.STATUS_OWNER, 0L, "o@example.com"));
        List<String> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        adapter.insertRelation(share("a"));
        adapter.removeRelation("a");
        adapter.insertRelation(share("b"));
        adapter.insertRelation(share("c"));

        assertEquals(5, adapter.getItemCount());
        assertEquals(Arrays.asList("0+3", "3+1", "3+1", "4+1"), inserted);
    }

    private static ShareRelation share(String id) {
        return new ShareRelation("o@example.com", id + "@example.com", id, ShareRelation.STATUS_SHARED, 0L, "o@example.com");
    }

    private ActivityController<FamilyShareNewActivity> openShareScreen(Vehicle vehicle) {
        new IntentNavigator(RuntimeEnvironment.getApplication()).openFamilyShare(vehicle.getId());
        Intent opened = started(FamilyShareNewActivity.class);
        screen = Robolectric.buildActivity(FamilyShareNewActivity.class, opened).setup().visible();
        return screen;
    }

    private static List<ShareRelation> rows(FamilyShareNewActivity activity) {
        RecyclerView list = activity.findViewById(R.id.family_share_recyclerView);
        return ((FamilyShareListAdapter) list.getAdapter()).getShareListVOs();
    }

    private static List<String> shareEmails(FamilyShareNewActivity activity) {
        List<String> emails = new ArrayList<>();
        for (ShareRelation relation : rows(activity)) {
            emails.add(relation.getToEmail());
        }
        return emails;
    }

    private static String shareId(FamilyShareNewActivity activity, String email) {
        for (ShareRelation relation : rows(activity)) {
            if (email.equals(relation.getToEmail())) {
                return relation.getId();
            }
        }
        throw new AssertionError(email);
    }
}
