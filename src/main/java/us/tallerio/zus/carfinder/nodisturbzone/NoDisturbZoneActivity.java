/*
 * Shows a screen where the user turns no-disturb zones on or off and manages the list of zones.
 * onCreate binds views, takes the config and zone services from AccountManager, wires the switch
 * and list, then reads the stored enable flag to set the switch and the list's visibility. Every
 * onStart reloads the zones, defaults included, into DndZoneAdapter. Taps open
 * NoDisturbZoneMapActivity, with a null id for the add entry. Long taps offer a one-item delete
 * dialog that removes the zone and reloads the list.
 */
package us.tallerio.zus.carfinder.nodisturbzone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import java.util.List;

import us.tallerio.itemview.SwitchItemView;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.service.DNDZoneService;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.carfinder.data.entity.NoDisturbZone;
import us.tallerio.zus.config.user.UserConfigApi;
import us.tallerio.zus.config.userconfig.UserConfig;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.ResourceUtils;

public class NoDisturbZoneActivity extends ZusActivity {
    private DndZoneAdapter zoneAdapter;
    @InjectView(R.id.dnd_enable)
    SwitchItemView mDndEnable;
    @InjectView(R.id.recycleView)
    RecyclerView mRecycleView;
    private UserConfigApi userConfigManager;
    private DNDZoneService userDataManager;
    @Inject
    AccountManager accountManager;

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, NoDisturbZoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setTitle(R.string.no_disturb_zone_title);

        // accountManager must already be set here. Both services are taken before setupViews
        // because the switch listener writes through userConfigManager.
        userConfigManager = accountManager.getUserConfigManager();
        userDataManager = accountManager.getUserDataManager();
        // Views and the adapter are set up before loadConfig, so the config result has a bound
        // switch and list to update.
        setupViews();
        loadConfig();
    }

    @Override
    public String getTrackerPageName() {
        return TrackingEvents.carFinderNoDisturbZone.getPageName();
    }

    private void setupViews() {
        mDndEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is tracked, the list is shown or hidden at once, and the new flag is
                // saved. The save is bound to the activity's destroy, wrapped in the waiting
                // transformer and subscribed with a SilentObserver.
                TrackingEvents.carFinderNoDisturbZone.toggle.addParam("enable", isChecked).track();
                updateVisibility(isChecked);
                userConfigManager.setNoDisturbZoneEnable(isChecked)
                        .compose(getActivity().<UserConfig>bindToDestroy())
                        .compose(Transformers.<UserConfig>waiting())
                        .subscribe(new SilentObserver<UserConfig>());
            }
        });
        zoneAdapter = new DndZoneAdapter();
        zoneAdapter.setOnDNDZoneClickListener(new DNDZoneVH.DNDZoneClickListener() {
            @Override
            public void onClick(NoDisturbZone zone, boolean addItem) {
                openZone(zone, addItem);
            }

            @Override
            public void onLongClick(NoDisturbZone zone) {
                confirmDelete(zone);
            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(zoneAdapter);
    }

    private void loadConfig() {
        userConfigManager.getUserConfigAsync().subscribe(new SimpleObserver<UserConfig>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull UserConfig config) {
                boolean enable = config.isDisturbFreeZoneEnabled();
                mDndEnable.setCheckedSilently(enable);
                updateVisibility(enable);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so zones changed while another screen was on top appear on
        // return. The result is bound to the lifecycle and passed through the async transformer
        // before the adapter is updated.
        userDataManager.getDNDZonesWithDefault()
                .compose(this.<List<NoDisturbZone>>bindToLifecycle())
                .compose(Transformers.<List<NoDisturbZone>>async())
                .subscribe(new SimpleSingleObserver<List<NoDisturbZone>>() {
                    @Override
                    public void onSuccess(List<NoDisturbZone> value) {
                        zoneAdapter.update(value);
                    }
                });
    }

    /**
     * GONE rather than INVISIBLE, so the hidden list takes no layout space.
     */
    private void updateVisibility(boolean visible) {
        mRecycleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog lists a single Delete entry, so position 0 is the only choice that deletes.
     * Dismissing the dialog changes nothing.
     */
    private void confirmDelete(final NoDisturbZone zone) {
        new MaterialDialog.Builder(this)
                .items(ResourceUtils.getText(R.string.delete))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            deleteZone(zone);
                        }
                    }
                })
                .show();
    }

    private void deleteZone(NoDisturbZone zone) {
        // andThen fetches the list only after the delete completes. Success reports
        // operation_successful and refreshes the adapter. A failure in either step runs the base
        // onError and then reports operation_failed.
        userDataManager.deleteDNDZone(zone)
                .andThen(userDataManager.getDNDZonesWithDefault())
                .compose(this.<List<NoDisturbZone>>bindToLifecycle())
                .compose(Transformers.<List<NoDisturbZone>>async())
                .compose(Transformers.<List<NoDisturbZone>>waiting())
                .subscribe(new SimpleSingleObserver<List<NoDisturbZone>>() {
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull List<NoDisturbZone> list) {
                        Parrot.chirp(R.string.operation_successful);
                        zoneAdapter.update(list);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        super.onError(e);
                        Parrot.chirp(R.string.operation_failed);
                    }
                });
    }

    private void openZone(NoDisturbZone zone, boolean addItem) {
        // Only the add entry and home and office zones raise a tracking event; other zone types
        // open the map without one.
        if (addItem) {
            TrackingEvents.carFinderNoDisturbZone.add.track();
        } else if (zone.getType() == NoDisturbZone.TYPE_HOME) {
            TrackingEvents.carFinderNoDisturbZone.home.track();
        } else if (zone.getType() == NoDisturbZone.TYPE_OFFICE) {
            TrackingEvents.carFinderNoDisturbZone.office.track();
        }

        // The add entry passes a null id, so no existing zone id is handed to the map screen.
        NoDisturbZoneMapActivity.start(this, addItem ? null : zone.getId());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_no_disturb_zone;
    }
}
