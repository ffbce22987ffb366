/*
 * Shows who a vehicle is shared with, switching between a blank loading state, an empty guide, the
 * share list and a no-network image. onCreate picks the vehicle, sets up the guide and the list,
 * and puts the owner row into the adapter. onStart clears the list and sends a FetchListEvent. The
 * FamilyShareListener callbacks then update the adapter, the visible state and hasShares.
 * hasShares, together with the menu kept from onPrepareOptionsMenu, decides whether the owner's
 * menu items are visible and enabled.
 */
package us.tallerio.zus.familyshare.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.List;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.NetworkChecker;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.model.FamilyShareWithDO;
import us.tallerio.zus.familyshare.ui.event.FetchListEvent;
import us.tallerio.zus.familyshare.ui.event.InviteAction;
import us.tallerio.zus.familyshare.ui.event.InviteLinkAction;
import us.tallerio.zus.familyshare.ui.vo.ShareRelation;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.util.BrowserUtils;
import us.tallerio.zus.widgets.GuideView;

public class FamilyShareNewActivity extends ZusActivity implements FamilyShareFragment.FamilyShareListener {

    @Inject
    VehicleManager vehicleRepository;
    @Inject
    private CurrentVehicleProvider vehicleProvider;
    @Inject
    private NetworkChecker networkChecker;
    @Inject
    private AccountManager accountManager;

    @InjectView(R.id.family_share_empty_guide_view)
    GuideView emptyGuideView;
    @InjectView(R.id.family_share_recyclerView)
    RecyclerView shareList;
    @InjectView(R.id.family_share_list_tip)
    LinearLayout shareBottomLayout;
    @InjectView(R.id.family_shate_empty_bottom_text)
    TextView shareBottomEmpty;
    @InjectView(R.id.bottom_link)
    TextView shareBottomLink;
    @InjectView(R.id.family_share_no_network)
    ImageView imgNoNetwork;
    @InjectView(R.id.data_view)
    ScrollView dataView;

    /**
     * Copied from the vehicle in onCreate before setupShareList runs, because the adapter is built
     * with it. onShareComplete and onLoadShareListComplete also pass it as the owner of each
     * relation they build.
     */
    private String ownerEmail;
    private Vehicle vehicle;
    /**
     * Set in onCreate; isOwner and every relation built here read it, so none of them may run
     * before onCreate.
     */
    private UserInfo currentUser;

    /**
     * Null until onPrepareOptionsMenu first runs. While it is null, updateMenuItems does nothing,
     * and the next prepare applies the current hasShares.
     */
    private Menu optionsMenu;
    private ZusCommonDialog tipDialog;
    private FamilyShareFragment shareFragment;
    private FamilyShareListAdapter shareAdapter;

    /**
     * Read by updateMenuItems: true shows and enables every menu item, false hides and disables
     * them. It is reset on each load, share, unshare and no-network result.
     */
    private boolean hasShares = false;

    /**
     * Compares the vehicle's owner email with the signed-in user's email; TextUtils.equals treats
     * two nulls as equal. It needs vehicle and currentUser, so it is only valid after onCreate.
     */
    private boolean isOwner() {
        return TextUtils.equals(vehicle.getOwnerEmail(), currentUser.getEmail());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_family_share2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.family_share);

        ViewObservables.clicks(shareBottomLink).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                TrackingEvents.familyShareList.howItWorks.track();
                BrowserUtils.openUrl(getActivity(), getString(R.string.url_how_family_share_works));
            }
        });

        shareFragment = new FamilyShareFragment();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(shareFragment, "family")
                    .commit();
        }

        // An explicit vehicle_id extra selects that vehicle from the VehicleManager; without the
        // extra, the current vehicle from CurrentVehicleProvider is used.
        String vId = getIntent().getStringExtra("vehicle_id");
        if (vId != null) {
            vehicle = vehicleRepository.getVehicle(vId);
        } else {
            vehicle = vehicleProvider.get();
        }
        // ownerEmail must be read here, before setupShareList passes it to the
        // FamilyShareListAdapter constructor.
        ownerEmail = vehicle.getOwnerEmail();
        currentUser = accountManager.getCurrentUser();

        shareFragment.setVehicle(vehicle);
        setupGuideView();

        setupShareList();
        // The adapter is read back from the RecyclerView, so this line must follow setupShareList.
        shareAdapter = (FamilyShareListAdapter) shareList.getAdapter();
        // The owner row uses the owner's email as both the shared-to email and the id, with
        // STATUS_OWNER and a requested time of 0.
        shareAdapter.setOwner(new ShareRelation(vehicle.getOwnerEmail(),
                vehicle.getOwnerEmail(), vehicle.getOwnerEmail(), ShareRelation.STATUS_OWNER,
                0L, currentUser.getEmail()));
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.vehicleManagementFamilyShare.getPageName();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Clearing first matters because onLoadShareListComplete only inserts and never clears.
        // Both views stay hidden until a load result picks a state.
        shareAdapter.removeAllRelations();
        showDataView(false);
        showEmptyState(false);
        new FetchListEvent().action();
    }

    private void showNetworkState() {
        // With no network, this empties the list and shows the no-network image, whose tap calls
        // reload. It also shows the no_network_connected message through Parrot.chirp, hides the
        // other views and hides the menu items.
        if (!networkChecker.isNetworkAvailable()) {
            shareAdapter.removeAllRelations();
            imgNoNetwork.setVisibility(View.VISIBLE);
            Parrot.chirp(R.string.no_network_connected);
            emptyGuideView.setVisibility(View.GONE);
            shareBottomEmpty.setVisibility(View.GONE);
            dataView.setVisibility(View.GONE);
            hasShares = false;
            updateMenuItems();
        } else {
            imgNoNetwork.setVisibility(View.GONE);
        }
    }

    private void updateMenuItems() {
        // Every item in the menu gets the same visibility and enabled state. For a non-owner the
        // menu is empty, because onCreateOptionsMenu inflated nothing.
        if (optionsMenu != null) {
            if (hasShares) {
                for (int i = 0; i < optionsMenu.size(); i++) {
                    optionsMenu.getItem(i).setVisible(true);
                    optionsMenu.getItem(i).setEnabled(true);
                }
            } else {
                for (int i = 0; i < optionsMenu.size(); i++) {
                    optionsMenu.getItem(i).setVisible(false);
                    optionsMenu.getItem(i).setEnabled(false);
                }
            }
        }
    }

    private void showEmptyState(boolean show) {
        // Both showEmptyState and showDataView hide the no-network image first, so whichever state
        // a result picks replaces that image.
        imgNoNetwork.setVisibility(View.GONE);
        if (show) {
            emptyGuideView.setVisibility(View.VISIBLE);
            shareBottomEmpty.setVisibility(View.VISIBLE);
        } else {
            emptyGuideView.setVisibility(View.GONE);
            shareBottomEmpty.setVisibility(View.GONE);
        }
    }

    private void showDataView(boolean show) {
        imgNoNetwork.setVisibility(View.GONE);
        if (show) {
            dataView.setVisibility(View.VISIBLE);
            shareList.setVisibility(View.VISIBLE);
            shareBottomLayout.setVisibility(View.VISIBLE);
        } else {
            dataView.setVisibility(View.GONE);
            shareList.setVisibility(View.GONE);
            shareBottomLayout.setVisibility(View.GONE);
        }
    }

    private void setupGuideView() {
        emptyGuideView.addPage(R.drawable.pic_family_share_empty_page1, R.string.family_share_guide_view_title, R.string.family_share_guide_view1_content)
                .addPage(R.drawable.pic_family_share_empty_page3, R.string.family_share_guide_view_title, R.string.family_share_guide_view2_content)
                .action(R.string.family_share_auth_share_items_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackingEvents.familyShareWelcome.startSharing.track();
                        // Sharing needs at least one device on the vehicle; with none, the
                        // no-device dialog opens instead.
                        if (vehicle.getDeviceManager().listDevice().size() > 0) {
                            ShareDialogAlert.shareToEmail(v.getContext(), "");
                        } else {
                            showNoDeviceDialog();
                        }
                    }
                });
    }

    private void showNoDeviceDialog() {
        // Built once and reused. The isVisible check keeps a repeated tap from showing it again
        // while it is already up.
        if (tipDialog == null) {
            tipDialog = ZusCommonDialog.build(getActivity())
                    .setTransactionTag("family_share_tip")
                    .setContentText(R.string.family_share_no_device_content)
                    .setCancelBtn(R.string.ok, new ZusCommonDialog.CancelListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
        if (!tipDialog.isVisible()) {
            tipDialog.show();
        }
    }

    private void setupShareList() {
        shareList.setLayoutManager(new LinearLayoutManager(this));
        shareList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .marginResId(R.dimen.family_share_list_margin_left, R.dimen.family_share_list_margin_right)
                        .build());
        // Uses ownerEmail, which onCreate sets before calling this method.
        shareList.setAdapter(new FamilyShareListAdapter(ownerEmail));
    }

    @OnClick(R.id.family_share_no_network)
    public void reload() {
        new FetchListEvent().action();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu so later calls to updateMenuItems can change it outside this callback.
        optionsMenu = menu;
        updateMenuItems();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the owner gets menu items; for anyone else the menu stays empty.
        if (isOwner()) {
            getMenuInflater().inflate(R.menu.menu_family_share, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Applies the same device rule as the guide's action button. Every item, this one
        // included, still falls through to super.
        if (item.getItemId() == R.id.action_add_share) {
            if (vehicle.getDeviceManager().listDevice().size() > 0) {
                TrackingEvents.familyShareList.add.track();
                ShareDialogAlert.shareToEmail(this);
            } else {
                showNoDeviceDialog();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onShareComplete(FamilyShareWithDO model) {
        // If the adapter's list already contains an equal relation (as ShareRelation.equals
        // decides), the relation goes to updateRelations; otherwise it goes to insertRelation. For
        // example, a second share to an address already listed is updated, while a new address is
        // inserted.
        final ShareRelation relation = new ShareRelation(ownerEmail,
                model.realmGet$toEmail(), model.realmGet$id(), model.realmGet$status(),
                model.realmGet$requestedAt(), currentUser.getEmail());

        if (shareAdapter.getShareListVOs().contains(relation)) {
            shareAdapter.updateRelations(relation);
        } else {
            shareAdapter.insertRelation(relation);
        }

        // STATUS_SHARED shows the success dialog. Any other status opens a dialog offering to
        // invite the address by email or by link.
        if (model.realmGet$status() == ShareRelation.STATUS_SHARED) {
            new ShareResultDialogFragment().success(this, model.realmGet$toEmail());
        } else {
            showInviteError(model.getToEmail());
        }
        // After any completed share, the list view is shown and the menu is enabled, even if the
        // list was empty before.
        hasShares = true;
        updateMenuItems();
        showEmptyState(false);
        showDataView(true);
    }

    private void showInviteError(final String email) {
        // The positive button sends an InviteAction for the email and the negative button an
        // InviteLinkAction; each dismisses the dialog after sending.
        ZusCommonDialog.build(this)
                .setTransactionTag("family_share")
                .setContentTitle(email)
                .setContentText(R.string.family_share_invite_content)
                .setCancelBtn(R.string.family_share_error_dialog_invite_cancel, new ZusCommonDialog.CancelListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveBtn(R.string.family_share_error_dialog_invite_email_button, new ZusCommonDialog.PositiveListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        new InviteAction(email).action();
                        dialog.dismiss();
                    }
                })
                .setNegativeBtn(R.string.family_share_error_dialog_invite_link_button, new ZusCommonDialog.NegativeListener() {
                    @Override
                    public void onNegative(Dialog dialog) {
                        new InviteLinkAction().action();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onShareError(@NonNull String title, @NonNull String msg) {
        new ShareResultDialogFragment().failure(getActivity(), title, msg);
    }

    @Override
    public void onUnShareComplete(@NonNull String id, @NonNull String email) {
        // For the owner, once three or fewer items remain in the adapter, the screen returns to
        // the empty guide and the adapter is cleared. For example, removing one of four items
        // leaves three and triggers this. For anyone else, any removal deletes every local
        // relation of the vehicle and restarts MainActivity.
        shareAdapter.removeRelation(id);
        if (isOwner()) {
            if (shareAdapter.getItemCount() <= 3) {
                hasShares = false;
                updateMenuItems();
                showEmptyState(true);
                showDataView(false);
                shareAdapter.removeAllRelations();
            }
        } else {
            vehicle.getFamilyShareManager().deleteRelations();
            MainActivity.restart(getActivity());
        }
    }

    @Override
    public void onUnShareError(@NonNull String title, @NonNull String msg) {
        new ShareResultDialogFragment().failure(this, title, msg);
    }


    @Override
    public void onUnShareAllComplete() {
        // Reaches the same end state as the owner's branch in onUnShareComplete.
        shareAdapter.removeAllRelations();
        hasShares = false;
        updateMenuItems();
        showEmptyState(true);
        showDataView(false);
    }

    @Override
    public void onUnShareAllError(@NonNull String msg) {
        new ShareResultDialogFragment().failure(this, "", msg);
    }


    @Override
    public void onLoadShareListComplete(List<FamilyShareWithDO> list) {
        // A non-empty list shows the data view and inserts one row per share. hasShares follows
        // isOwner, so only the owner gets menu items. An empty list shows the guide and tracks the
        // welcome event instead of the list event.
        if (list.size() > 0) {
            hasShares = isOwner();
            updateMenuItems();
            showEmptyState(false);
            showDataView(true);
            for (FamilyShareWithDO model : list) {
                shareAdapter.insertRelation(new ShareRelation(ownerEmail,
                        model.getToEmail(), model.getId(), model.getStatus(),
                        model.getRequestedAt(), currentUser.getEmail()));
            }
            TrackingEvents.familyShareList.track();

        } else {
            hasShares = false;
            updateMenuItems();
            showEmptyState(true);
            showDataView(false);
            TrackingEvents.familyShareWelcome.track();

        }
    }

    @Override
    public void onLoadShareListError(@NonNull String msg) {
        new ShareResultDialogFragment().failure(this, "", msg);
    }

    @Override
    public void onNoNetwork() {
        showNetworkState();
    }

    @Override
    public void onInviteComplete(FamilyShareWithDO model) {
        // Unlike the other relation builders, this one takes the owner email from the model rather
        // than ownerEmail, and the row is only updated, never inserted.
        shareAdapter.updateRelations(new ShareRelation(model.realmGet$ownerEmail(),
                model.realmGet$toEmail(), model.realmGet$id(), model.realmGet$status(),
                model.realmGet$requestedAt(), currentUser.getEmail()));

        new ShareResultDialogFragment().inviteSuccess(this, model.realmGet$toEmail());
    }

    @Override
    public void onInviteError(@NonNull String error, @NonNull String msg) {
        new ShareResultDialogFragment().failure(this, error, msg);
    }

    @Override
    public void onInviteLinkComplete() {

    }

    @Override
    public void onInviteLinkError(@NonNull String msg) {

    }
}
