/*
 * Shows car-finder settings: a switch for parking notifications and an entry that opens the
 * no-disturb-zone screen. onCreate sets the title and reads the user config from the account's
 * config manager, which fills in the switch and wires its listener. Each toggle saves the new
 * value through the config manager. A successful save is tracked and announced; a failed one puts
 * the switch back and announces the error. Saves are tied to the activity's destruction and run
 * through a waiting transformer.
 */
package us.tallerio.zus.carfinder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.CompoundButton;

import butterknife.InjectView;

import com.google.inject.Inject;

import io.reactivex.Observable;

import us.tallerio.itemview.GeneralItemView;
import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.carfinder.nodisturbzone.NoDisturbZoneActivity;
import us.tallerio.zus.config.user.UserConfigApi;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class CarFinderSettingActivity extends ZusActivity {
    public static final String EXTRA_VEHICLE_ID = "vehicle_id";

    @Inject VehicleManager domainInteractor;
    @Inject AccountManager accountService;

    @InjectView(R.id.parking_notification_item) SwitchItemView mParkingNotificationItem;
    @InjectView(R.id.no_disturb_zone) GeneralItemView mNoDisturbZone;

    private UserConfigApi configManager;

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, CarFinderSettingActivity.class));
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.carFinderSetting.getPageName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.carfinder_settings);

        loadUserConfig();
    }

    private void loadUserConfig() {
        // The manager is kept in a field because the switch listener saves through it later.
        configManager = accountService.getUserConfigManager();
        bindUserConfig(configManager.getUserConfig());

    }

    private void bindUserConfig(UserConfig config) {
        // The stored state is applied before the listener is attached, so filling in the initial
        // value does not start a save.
        mParkingNotificationItem.setChecked(config.isParkingNotificationEnabled());
        mParkingNotificationItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(final CompoundButton buttonView, final boolean enabled) {
                bindSettingSave(configManager.setParkingNotificationEnable(enabled))
                        .subscribe(new SimpleObserver<UserConfig>() {
                            @Override public void onNext(UserConfig userConfig) {
                                // Tracks the value the user chose, captured from the listener call
                                // rather than read back from the returned config.
                                TrackingEvents.carFinderSetting.parkingNotification.addParam("enable", enabled).track();
                                Parrot.chirp(R.string.save_successfully);
                            }

                            @Override public void onError(Throwable e) {
                                super.onError(e);
                                // A failed save restores the opposite of the value just requested,
                                // so the switch matches the setting that is still stored.
                                mParkingNotificationItem.setCheckedSilently(!enabled);
                                Parrot.chirp(R.string.save_failed);
                            }
                        });
            }
        });

        mNoDisturbZone.setJumpTarget(NoDisturbZoneActivity.class);
    }

    /**
     * Wraps a save so that its result is dropped once the activity is destroyed, and applies the
     * waiting transformer around it.
     */
    private Observable<UserConfig> bindSettingSave(Observable<UserConfig> save) {
        return save
                .compose(bindToDestroy())
                .compose(Transformers.<UserConfig>waiting());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_car_finder_setting;
    }
}
