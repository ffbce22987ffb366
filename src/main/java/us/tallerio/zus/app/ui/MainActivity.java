package us.tallerio.zus.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.InjectView;

import com.google.inject.Inject;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import io.reactivex.annotations.NonNull;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.base.tab.CarFinderTab;
import us.tallerio.base.tab.DashboardTab;
import us.tallerio.base.tab.MileageTab;
import us.tallerio.base.tab.SafetyTab;
import us.tallerio.base.tab.TabNavigator;
import us.tallerio.base.tab.TimelineTab;
import us.tallerio.zeus.Zeus;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.interfactor.HistorySyncManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.notice.NoticeIntents;
import us.tallerio.zus.app.notice.action.NoticeExecutor;
import us.tallerio.zus.app.notice.data.NoticeData;
import us.tallerio.zus.app.ui.event.ActivityOpenEvent;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;

/**
 * The main screen: hosts the five tab pages, switched from the bottom bar or through the
 * TabNavigator, runs the notice its intent carries, and opens the settings hub when the toolbar
 * avatar asks for it. A signed-in user without vehicles gets a default one before the tabs show.
 */
public class MainActivity extends ZusActivity {

    private static final String KEY_CURRENT_TAB = "currentTab";

    @InjectView(R.id.main_tab_bar)
    BottomNavigationViewEx mTabBar;

    @Inject
    private VehicleManager vehicleManager;
    @Inject
    private HistorySyncManager historySyncManager;

    private TabNavigator tabNavigator;

    /**
     * Opens the main screen on a new task, closing every screen before it.
     */
    public static Intent makeRestartIntent(Context context) {
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static void restart(Context context) {
        context.startActivity(makeRestartIntent(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabNavigator = Zeus.findNavi(TabNavigator.class);
        tabNavigator.install(this, R.id.main_tab_container);
        mTabBar.setOnNavigationItemSelectedListener(this::onTabSelected);
        // Tab switches made elsewhere (notices, timeline cards) are mirrored on the bar.
        tabNavigator.currentTabChanges()
                .compose(bindToDestroy())
                .subscribe(tag -> mTabBar.getMenu().findItem(menuIdOf(tag)).setChecked(true));

        // Null on a fresh start, which also runs the notice of the intent.
        String tab = savedInstanceState == null ? null : savedInstanceState.getString(KEY_CURRENT_TAB, "");
        addVehicleIfEmpty(tab);
        // The map tab's warm-up, once per fresh start.
        if (savedInstanceState == null) {
            PreLoadGoogleMap.preLoad(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        executeNotice();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CURRENT_TAB, tabNavigator.currentTab());
    }

    /**
     * The tab pages read the current vehicle, so a user without vehicles gets the default one
     * first.
     */
    private void addVehicleIfEmpty(String tab) {
        if (!vehicleManager.listVehicle().isEmpty()) {
            showTabs(tab);
            return;
        }
        vehicleManager.addVehicleIfEmpty()
                .compose(bindToDestroy())
                .subscribe(new SimpleObserver<Vehicle>() {
                    @Override
                    public void onNext(@NonNull Vehicle vehicle) {
                        showTabs(tab);
                    }
                });
    }

    private void showTabs(String tab) {
        // The navigator outlives this screen, so the pages it remembers as shown are reset first.
        tabNavigator.resetTabs();
        tabNavigator.show(TextUtils.isEmpty(tab) ? TimelineTab.TAG : tab);
        if (tab == null) {
            executeNotice();
            syncHistory();
        }
    }

    /**
     * The history screens read the local store: on a fresh start the vehicles' history is fetched
     * and local history older than the store keeps is dropped.
     */
    private void syncHistory() {
        historySyncManager.checkAndClearOldLocalHistory();
        historySyncManager.syncHistory()
                .compose(bindToDestroy())
                .subscribe(new SimpleObserver<RxVoid>() {
                    @Override
                    public void onNext(@NonNull RxVoid value) {
                    }
                });
    }

    private void executeNotice() {
        NoticeData noticeData = NoticeIntents.getNoticeData(getIntent());
        new NoticeExecutor(noticeData, this).execute();
    }

    /**
     * Called before a notice is handled: a notice about another local vehicle makes that vehicle
     * the current one.
     */
    public void checkNeedSwitchVehicle(NoticeData notice) {
        if (!notice.couldSwitchVehicle()) {
            return;
        }
        String vehicleId = notice.getVehicleId();
        if (vehicleManager.containsVehicle(vehicleId)
                && !vehicleId.equals(vehicleManager.currentVehicle().getId())) {
            vehicleManager.switchToVehicle(vehicleId);
        }
    }

    public void onEventMainThread(ActivityOpenEvent event) {
        startActivity(new Intent(this, MainSettingActivity.class));
    }

    private boolean onTabSelected(MenuItem item) {
        tabNavigator.show(tagOf(item.getItemId()));
        return true;
    }

    private static String tagOf(int menuId) {
        if (menuId == R.id.tab_dashboard) return DashboardTab.TAG;
        if (menuId == R.id.tab_car_finder) return CarFinderTab.TAG;
        if (menuId == R.id.tab_mileage) return MileageTab.TAG;
        if (menuId == R.id.tab_safety) return SafetyTab.TAG;
        return TimelineTab.TAG;
    }

    private static int menuIdOf(String tag) {
        if (DashboardTab.TAG.equals(tag)) return R.id.tab_dashboard;
        if (CarFinderTab.TAG.equals(tag)) return R.id.tab_car_finder;
        if (MileageTab.TAG.equals(tag)) return R.id.tab_mileage;
        if (SafetyTab.TAG.equals(tag)) return R.id.tab_safety;
        return R.id.tab_timeline;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
