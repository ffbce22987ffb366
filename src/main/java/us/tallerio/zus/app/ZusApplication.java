package us.tallerio.zus.app;

import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.inject.Inject;

import timber.log.Timber;

import us.tallerio.base.data.sync.SyncScheduler;
import us.tallerio.base.tab.CarFinderTab;
import us.tallerio.base.tab.DashboardTab;
import us.tallerio.base.tab.MileageTab;
import us.tallerio.base.tab.SafetyTab;
import us.tallerio.base.tab.TabNavigator;
import us.tallerio.base.tab.TimelineTab;
import us.tallerio.ble.communication.base.NB;
import us.tallerio.job.polling.PollingManager;
import us.tallerio.realm.RealmHelper;
import us.tallerio.tracker.AnalyticsTracker;
import us.tallerio.util.AppUtils;
import us.tallerio.zeus.Zeus;
import us.tallerio.zus.BuildConfig;
import us.tallerio.zus.api.ApiFacade;
import us.tallerio.zus.api.internal.AppInfo;
import us.tallerio.zus.app.broadcast.NearbyDeviceScanner;
import us.tallerio.zus.app.domain.interfactor.IAppManager;
import us.tallerio.zus.app.notice.NoticePlayer;
import us.tallerio.zus.app.sync.AppConfigSync;
import us.tallerio.zus.app.sync.BannerSync;
import us.tallerio.zus.app.sync.TokenSyncer;
import us.tallerio.zus.app.tool.AppStateObservables;
import us.tallerio.zus.app.tool.AppStateWatcher;
import us.tallerio.zus.app.tool.LoadingOverlay;
import us.tallerio.zus.app.tool.checker.bluetooth.BluetoothChecker;
import us.tallerio.zus.app.tool.checker.net.NetworkChangeReceiver;
import us.tallerio.zus.app.tool.checker.net.NetworkStateMonitor;
import us.tallerio.zus.app.tool.checker.wifi.WifiChecker;
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.app.wifi.WifiConnector;
import us.tallerio.zus.cam.domain.BcamWifiChecker;
import us.tallerio.zus.carfinder.sync.LastParkingSync;
import us.tallerio.zus.dcam.logic.DcamWifiChecker;
import us.tallerio.zus.mileage.MileagePresenter;
import us.tallerio.zus.mileage.data.model.USPurpose;
import us.tallerio.zus.mileage.data.sync.MileageSync;
import us.tallerio.zus.safety.SafetyPage;
import us.tallerio.zus.subscription.data.BillingManager;

/**
 * The app: sets up the libraries, the tab pages and the background sync, then starts the app
 * init that the launcher waits on.
 */
public class ZusApplication extends Application {

    private static final String REALM_NAME = "zus.realm";
    private static final long REALM_SCHEMA_VERSION = 1;

    public static ZusApplication instance;

    @Inject
    private IAppManager appManager;

    @Inject
    private NoticePlayer noticePlayer;

    public static ZusApplication getInstance() {
        return instance;
    }

    public static boolean isDebuggable() {
        if (instance == null) {
            return BuildConfig.DEBUG;
        }
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppTeam() {
        return AppUtils.isAppTeamVariant();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        AnalyticsTracker.init(this, isDebuggable());
        // Requests are held back while the phone is joined to a camera's own Wi-Fi.
        ApiFacade.init(this, BcamWifiChecker.getInstance(), DcamWifiChecker.Companion.getInstance());
        AppStateWatcher.INSTANCE.init(this);
        // The realm is opened before anything reads the local user, vehicles or banner.
        RealmHelper.init(this, REALM_NAME, REALM_SCHEMA_VERSION).blockingAwait();
        NB.init(this, isDebuggable(), AppStateObservables.behaviorAppStateChanges(AppStateWatcher.INSTANCE));
        ZusImageLoader.init(this);
        LoadingOverlay.initialize(this);
        WifiConnector.get().init(this);
        WifiChecker.get().init(this);
        BluetoothChecker.get().init(this);
        // Android 7+ sends the connectivity broadcast only to receivers registered at run time;
        // the state at start is read here.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkStateMonitor.get().updateNetState(AppInfo.checkConnection() == null);
        PollingManager.init(this);
        BillingManager.getInstance().init(this);
        USPurpose.register();
        registerNavigators();

        AppInjector.inject(this);
        noticePlayer.init(this, AppStateWatcher.INSTANCE::isAppForeground);
        appManager.appInit(false);
        appManager.appInitAsync();

        AppStateWatcher.INSTANCE.addAppStateCallback(new NearbyDeviceScanner());
        scheduleSync();
    }

    /**
     * The tab pages and the tab navigator, looked up through Zeus.findNavi.
     */
    private void registerNavigators() {
        Zeus zeus = Zeus.getInstance();
        zeus.init(this);
        zeus.register(TimelineTab.class, us.tallerio.zus.timeline.TimelineTab::new);
        zeus.register(DashboardTab.class, us.tallerio.zus.dashboard.DashboardTab::new);
        zeus.register(CarFinderTab.class, us.tallerio.zus.carfinder.CarFinderTab::new);
        zeus.register(MileageTab.class, MileagePresenter::new);
        zeus.register(SafetyTab.class, SafetyPage::new);
        zeus.register(TabNavigator.class, us.tallerio.zus.app.ui.TabNavigator::new);
    }

    /**
     * Each task keeps its own interval and skips runs that come too soon; the config and banner
     * also sync once at start. WorkManager is initialized here, not by its library's start-up
     * provider; it may already be set up in this process.
     */
    private void scheduleSync() {
        try {
            WorkManager.initialize(this, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            Timber.i("WorkManager already initialized");
        }
        SyncScheduler.getInstance()
                .addPeriodTask(new AppConfigSync())
                .addPeriodTask(new BannerSync())
                .addPeriodTask(new TokenSyncer())
                .addPeriodTask(new LastParkingSync())
                .addPeriodTask(new MileageSync())
                .setOneTimeTask(new AppConfigSync())
                .setOneTimeTask(new BannerSync())
                .schedule();
    }

    /**
     * The car finder's compass needs both the accelerometer and the magnetometer.
     */
    public boolean isSensorEnabled() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        return sensorManager != null
                && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
                && sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
    }
}
