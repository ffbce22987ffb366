/*
 * Shows the settings drawer: the user's vehicles sorted by creation time, the user's name and
 * avatar, and entries that lead to other screens. onCreate builds the avatar presenter, then
 * setupSettingItems fills the list and the user section and hides entries according to the remote
 * config. Most entries first pass decorView to DelayedClose.closeDelay and open their target
 * screen in the callback given to it. An avatar tap opens a photo dialog, Paparazzo returns a 256
 * by 256 crop, presenter.updateUserAvatar uploads it and updateUserAvatarSuccess shows the new
 * URL. closeClicked is the common exit used by the close button, the back key, a vehicle switch,
 * logout and ActivityCloseEvent.
 */
package us.tallerio.zus.app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import io.reactivex.Single;

import java.io.File;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import me.jun.presscompat.PressCompat;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import us.tallerio.paparazzo.Paparazzo;
import us.tallerio.paparazzo.entity.FileInfo;
import us.tallerio.paparazzo.entity.ResultWrapper;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.app.IntentNavigator;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.data.model.RemoteConfig;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.ui.account.AvatarView;
import us.tallerio.zus.app.ui.avatar.AvatarPresenter;
import us.tallerio.zus.app.ui.avatar.AvatarUpdater;
import us.tallerio.zus.app.ui.component.VehicleAdapter;
import us.tallerio.zus.app.ui.component.VehicleItemVH;
import us.tallerio.zus.app.ui.event.ActivityCloseEvent;
import us.tallerio.zus.app.ui.event.DelayedClose;
import us.tallerio.zus.app.ui.widgets.UserAccountView;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.debug.DebugLog;
import us.tallerio.zus.debug.DebugPrefs;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.carfinder.ui.CarFinderSettingActivity;
import us.tallerio.zus.dashboard.guide.DeviceGuideActivity;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.mileage.ui.MileageSettingActivity;
import us.tallerio.zus.mileage.ui.MileageSettingUnusualActivity;
import us.tallerio.zus.mine.ui.main.MiningIncomeActivity;
import us.tallerio.zus.mine.ui.main.MiningSelectionActivity;
import us.tallerio.zus.profile.SupportActivity;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.subscription.ui.SubscriptionActivity;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.util.StatusBarUtils;
import us.tallerio.zus.widgets.DrawerItemView;

/**
 * Acts as the presenter's AvatarView, which receives updateUserAvatarSuccess, and as the click
 * listener for the rows of the vehicle list.
 */
public class MainSettingActivity extends ZusActivity implements AvatarView, VehicleItemVH.VehicleClickListener {

    @InjectView(R.id.tv_logout)
    View logoutButton;
    @InjectView(R.id.img_close)
    View closeButton;
    @Inject
    VehicleManager vehicleInteractor;

    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @InjectView(R.id.item_carfinder)
    DrawerItemView mItemCarFinder;
    @InjectView(R.id.item_mileage)
    DrawerItemView mItemMileage;
    @InjectView(R.id.item_activity)
    DrawerItemView mItemActivity;
    @InjectView(R.id.item_car_blockchain)
    DrawerItemView mItemCarBlock;
    @InjectView(R.id.item_subscription_redemption)
    DrawerItemView mItemSubscriptionRedemption;
    @InjectView(R.id.item_help_support)
    DrawerItemView mItemHelpSupport;
    @InjectView(R.id.tv_user_email)
    TextView mTvUserEmail;

    @InjectView(R.id.userAccountView)
    UserAccountView userAccountView;

    /**
     * Created on the first loadVehicles call and reused afterwards; onDestroy relies on it being
     * set.
     */
    private VehicleAdapter vehicleAdapter;

    @Inject
    private AccountManager accountManager;

    @Inject
    AppDataSource dataManager;

    @Inject
    DebugPrefs debugConfig;

    /**
     * Set in setupSettingItems and handed to DelayedClose.closeDelay by every delayed navigation,
     * so it must be set before any click can arrive.
     */
    private View decorView;

    /**
     * Its upload result comes back through updateUserAvatarSuccess on this activity.
     */
    private AvatarUpdater presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before setupSettingItems, because the avatar click wired there leads to
        // presenter.updateUserAvatar.
        presenter = new AvatarPresenter(this);

        setupSettingItems();

        PressCompat.pressableBackground(logoutButton);
        PressCompat.pressableBackground(closeButton);

        // Reads the stored install referrer from the InstallBroadcast preferences, with an empty
        // string when none was saved, and only writes it to the debug log.
        String referrer = new SharedPrefsWrapper("InstallBroadcast").obtainString("referrer", "");
        DebugLog.v("InstallBroadcast", referrer);
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        // vehicleAdapter is never null here, because onCreate always reaches loadVehicles through
        // setupSettingItems.
        vehicleAdapter.onDetachedFromRecyclerView(mRecyclerView);

        // Puts the status bar back to opaque black as the screen goes away.
        StatusBarUtils.setColorNoTranslucent(getActivity(), ResourceUtils.getColor(R.color.color_black));
    }

    @Override public String getTrackerPageName() {
        return TrackingEvents.globalSettingWelcome.getPageName();
    }

    /**
     * Fills the screen once from current data; besides onCreate, nothing in this class calls it.
     */
    private void setupSettingItems() {
        decorView = getWindow().getDecorView();

        loadVehicles();

        // With no current user the name, avatar and avatar click stay unset, so the photo picker
        // cannot be opened.
        UserInfo userInfo = accountManager.getCurrentUser();
        if (userInfo != null) {
            mTvUserEmail.setText(userInfo.getName());
            userAccountView.updateUserInfo(userInfo);
            userAccountView.setAvatarViewClickCallback(this::onAvatarClick);
        }

        mItemSubscriptionRedemption.setJumpTarget(SubscriptionActivity.class);
        mItemHelpSupport.setJumpTarget(SupportActivity.class);

        // The activity entry is shown only when the config enables it, taking its title and icon
        // from the same config.
        RemoteConfig config = dataManager.getCommonConfig();
        if (config.isActivityEnabled()) {
            mItemActivity.setVisibility(View.VISIBLE);
            mItemActivity.setTitle(config.getActivityEntranceTitle());
            mItemActivity.setIcon(config.getActivityIcon());
        } else {
            mItemActivity.setVisibility(View.GONE);
        }

        // The blockchain entry is only ever hidden here, never made visible, so it keeps its
        // layout visibility when mining is enabled.
        if (!config.isMiningEnable()) {
            mItemCarBlock.setVisibility(View.GONE);
        }
    }

    private Unit onAvatarClick() {

        showPhotoPicker();

        return null;
    }

    /**
     * Lists the items of R.array.take_photo_list; the tapped index goes to onPhotoOptionSelected.
     */
    private void showPhotoPicker() {
        new MaterialDialog.Builder(this)
                .items(R.array.take_photo_list)
                .itemsCallback(this::onPhotoOptionSelected)
                .show();
    }

    /**
     * Position 0 takes a new photo and position 1 picks an existing one, both cropped to 256 by
     * 256; any other position does nothing.
     */
    private void onPhotoOptionSelected(MaterialDialog dialog, View itemView, int position,
                                       CharSequence text) {
        switch (position) {
            case 0: {
                //Take photo
                Single<ResultWrapper<MainSettingActivity, FileInfo>> photoResultRx =
                        Paparazzo.takePhotoAndCrop(this, 256, 256);

                handlePhotoResult(photoResultRx);
                break;
            }
            case 1: {
                //Select photo
                Single<ResultWrapper<MainSettingActivity, FileInfo>> photoResultRx =
                        Paparazzo.selectPhotoAndCrop(this, 256, 256);

                handlePhotoResult(photoResultRx);
                break;
            }
        }
    }

    /**
     * Subscribing starts the capture or selection; a successful result passes its file to the
     * presenter for upload.
     */
    private void handlePhotoResult(Single<ResultWrapper<MainSettingActivity, FileInfo>> photoResultRx) {
        photoResultRx.subscribe(new SimpleSingleObserver<ResultWrapper<MainSettingActivity, FileInfo>>() {

            @Override
            public void onSuccess(ResultWrapper<MainSettingActivity, FileInfo> wrapper) {
                FileInfo avatarFile = wrapper.data();
                File file = avatarFile.getFile();

                presenter.updateUserAvatar(file);
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs for every error, including a cancelled capture.
                super.onError(e);

                // A user cancel ends here quietly, with no log and no failure toast.
                if (e instanceof Paparazzo.ActionCancelledException) {
                    return;
                }

                Timber.e(e, "failed to select user profile picture");

                Parrot.chirp(R.string.operation_failed);
            }
        });
    }


    /**
     * Sorts the current vehicle list by creation time and shows it in the RecyclerView, with the
     * current vehicle's id handed to the adapter.
     */
    private void loadVehicles() {

        List<Vehicle> list = vehicleInteractor.listVehicle();

        Collections.sort(list, MainSettingActivity::compareByCreateAt);

        // The first call builds the adapter and layout manager; any later call only hands new data
        // to update.
        if (vehicleAdapter == null) {
            vehicleAdapter = new VehicleAdapter(this, list, vehicleInteractor.currentVehicle()
                    .getId(), this);

            // Vertical scrolling is turned off, so the list does not scroll on its own.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(vehicleAdapter);
            mRecyclerView.setLayoutFrozen(false);
        } else {
            vehicleAdapter.update(vehicleInteractor.listVehicle(),
                                  vehicleInteractor.currentVehicle().getId());
        }
    }

    /**
     * Ascending by createAt: with 5 on the left and 9 on the right it returns -1, so the older
     * vehicle is listed first.
     */
    private static int compareByCreateAt(Vehicle left, Vehicle right) {
        if (left.getCreateAt() == right.getCreateAt()) {
            return 0;
        }
        return left.getCreateAt() > right.getCreateAt() ? 1 : -1;
    }


    /**
     * Opens general settings through the callback given to closeDelay.
     */
    @OnClick(R.id.item_general)
    void clickGeneralSetting() {
        DelayedClose.closeDelay(decorView, this::openGeneralSetting);
    }

    private void openGeneralSetting() {
        GeneralSettingActivity.Companion.start(this);
    }

    @OnClick(R.id.item_carfinder)
    void toCarFinderSetting() {
        DelayedClose.closeDelay(decorView, this::openCarFinder);
    }

    /**
     * Opens car finder settings when the interactor allows it; otherwise starts the device guide
     * for adding a device.
     */
    private void openCarFinder() {
        if (vehicleInteractor.showCarFinderConfig()) {
            CarFinderSettingActivity.start(getActivity());
        } else {
            DeviceGuideActivity.addZusGuide(getActivity());
        }
    }

    @OnClick(R.id.item_mileage)
    void toMileageSetting() {
        DelayedClose.closeDelay(decorView, this::openMileage);
    }

    /**
     * Routes by charger, mileage flag and trip history. Both charger and mileage enabled, or any
     * trip history, opens mileage settings. Otherwise no charger shows the no-device screen and a
     * disabled mileage flag shows the not-enabled screen; for example charger present, mileage off
     * and no trips gives noOpenMileage. The last else is reached only if the two checks answer
     * differently between calls.
     */
    private void openMileage() {
        UserConfig userConfig = accountManager.getUserConfigManager().getUserConfig();

        // No user config means the flags cannot be checked, so only an error toast is shown.
        if (userConfig == null) {
            Parrot.chirp(R.string.common_error_message);
            return;
        }

        if (vehicleInteractor.hasGeneralChargers() && userConfig.isMileageEnabled()) {
            MileageSettingActivity.start(this);
        } else if (vehicleInteractor.hasTripHistory()) {
            MileageSettingActivity.start(this);
        } else if (!vehicleInteractor.hasGeneralChargers()) {
            MileageSettingUnusualActivity.noDevice(this);
        } else if (!userConfig.isMileageEnabled()) {
            MileageSettingUnusualActivity.noOpenMileage(this);
        } else {
            Parrot.chirp(R.string.common_error_message);
        }
    }

    @OnClick(R.id.item_activity) void clickActivity() {
        DelayedClose.closeDelay(decorView, this::openAd);
    }

    private void openAd() {
        AdActivity.startMain(getActivity());
    }

    @OnClick(R.id.item_car_blockchain) void toCarBlockChain() {
        DelayedClose.closeDelay(decorView, this::openBlockchain);
    }

    /**
     * Shows mining income when the user has mining enabled, otherwise the first-time mining
     * selection screen; a missing config only shows an error toast.
     */
    private void openBlockchain() {
        UserConfig userConfig = accountManager.getUserConfigManager().getUserConfig();

        if (userConfig == null) {
            Parrot.chirp(R.string.common_error_message);
            return;
        }

        if (userConfig.isMiningEnable()) {
            MiningIncomeActivity.start(this);
        } else {
            MiningSelectionActivity.firstStart(this);
        }
    }

    @OnClick(R.id.img_add_vehicle)
    void addVehicleClicked() {
        DelayedClose.closeDelay(decorView, this::openAddVehicle);
    }

    private void openAddVehicle() {
        new IntentNavigator(this).openVehicleManagementActivityForAdd();
    }

    /**
     * Ids are compared ignoring case; tapping the current vehicle does nothing. A different
     * vehicle is switched to, confirmed by a toast, tracked and the screen is closed straight away
     * without closeDelay.
     */
    @Override
    public void onClickVehicle(Vehicle vehicle) {
        if (!vehicle.getId().equalsIgnoreCase(vehicleInteractor.currentVehicle().getId())) {
            vehicleInteractor.switchToVehicle(vehicle);
            Parrot.chirp(R.string.dashboard_vehicle_change_successful);

            TrackingEvents.dashboardMain.vehicle.track();

            closeClicked();
        }
    }

    private void openVehicleEdit(Vehicle vehicle) {
        IntentNavigator intentNavigator = new IntentNavigator(this);
        intentNavigator.openVehicleManagementActivityForEdit(vehicle.getId());
    }

    /**
     * Opens the edit screen for that vehicle's id after the delayed close.
     */
    @Override
    public void onClickVehicleMore(Vehicle vehicle) {
        DelayedClose.closeDelay(decorView, () -> openVehicleEdit(vehicle));
    }

    /**
     * The logout event is tracked on the tap, before the user confirms, so a cancelled dialog
     * still records it.
     */
    @OnClick(R.id.tv_logout)
    void logoutClicked() {

        TrackingEvents.profileProfile.logout.track();

        ZusCommonDialog.build(this)
                .setContentTitle(R.string.dialog_logout_title)
                .setContentText(R.string.dialog_logout_content)
                .setCancelBtn(R.string.dialog_cancel, null)
                .setPositiveBtn(R.string.dialog_logout_btn, this::onLogoutConfirmed)
                .show();
    }

    private void onLogoutConfirmed(Dialog dialog) {

        doLogout();
    }

    /**
     * Runs the logout through the async and waiting transformers and binds it to this screen's
     * destroy. On completion the screen closes, the entry activity restarts, and notifications are
     * cancelled when the debug flag asks for it.
     */
    private void doLogout() {
        accountManager.logout()
                .compose(Transformers.async())
                .compose(Transformers.waiting())
                .compose(bindToDestroy())
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                        closeClicked();
                        new IntentNavigator(getActivity()).restartEntryActivity();

                        if (debugConfig.isCancelAllWhenLogout()) {
                            NoticeManager.getInstance().cancelAll();
                        }
                    }

                    @Override
                    protected void configureHandler(
                            ApiExceptionHandler exceptionHandler) {
                        // Any API error without a specific handler closes the screen and restarts
                        // the entry activity like a success, but without cancelling notifications.
                        exceptionHandler.addDefaultCaseHandler(this::onApiError);
                    }

                    private void onApiError(ApiException error) {
                        closeClicked();
                        new IntentNavigator(getActivity()).restartEntryActivity();
                    }
                });
    }

    /**
     * overridePendingTransition comes right after finish so the exit uses no enter animation and
     * the out_from_top exit animation.
     */
    @OnClick(R.id.img_close)
    void closeClicked() {
        finish();
        overridePendingTransition(R.anim.in_no_anim, R.anim.out_from_top);
    }

    /**
     * Event-bus callback delivered on the main thread; any non-null close event closes the screen.
     */
    public void onEventMainThread(ActivityCloseEvent event) {
        if (event != null) {
            closeClicked();
        }
    }

    /**
     * Back is handled by closeClicked and consumed with true so the default back handling does not
     * also run; other keys go to the base class.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeClicked();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean useTransparentStatusBar() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main_setting;
    }

    /**
     * Called after the presenter has uploaded the cropped photo, with the URL of the new avatar.
     */
    @Override
    public void updateUserAvatarSuccess(@NotNull String url) {
        userAccountView.updateUserAvatar(url);
    }
}
