package us.tallerio.zus.app;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.AccountManagerImpl;
import us.tallerio.zus.account.NoDisturbZoneUserDataManager;
import us.tallerio.zus.account.auth.AccountRepository;
import us.tallerio.zus.account.auth.AccountService;
import us.tallerio.zus.account.service.DNDZoneService;
import us.tallerio.zus.app.data.AppDataRepository;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.data.DeviceRepository;
import us.tallerio.zus.app.data.DeviceRepositoryImpl;
import us.tallerio.zus.app.data.FirmwareRepository;
import us.tallerio.zus.app.data.FirmwareRepositoryImpl;
import us.tallerio.zus.app.data.VehicleListRepository;
import us.tallerio.zus.app.data.VehicleListRepositoryImpl;
import us.tallerio.zus.app.data.VehicleRepository;
import us.tallerio.zus.app.data.VehicleRepositoryImpl;
import us.tallerio.zus.app.domain.AppManager;
import us.tallerio.zus.app.domain.DeviceFirmwareManager;
import us.tallerio.zus.app.domain.HistoryManager;
import us.tallerio.zus.app.domain.VehicleInfoManager;
import us.tallerio.zus.app.domain.VehicleStateManagerImpl;
import us.tallerio.zus.app.domain.WarningManager;
import us.tallerio.zus.app.domain.interfactor.CarFinderManager;
import us.tallerio.zus.app.domain.interfactor.DeviceManager;
import us.tallerio.zus.app.domain.interfactor.FirmwareVersionManager;
import us.tallerio.zus.app.domain.interfactor.HistorySyncManager;
import us.tallerio.zus.app.domain.interfactor.IAppManager;
import us.tallerio.zus.app.domain.interfactor.IVehicleStateManager;
import us.tallerio.zus.app.domain.interfactor.MileageManager;
import us.tallerio.zus.app.domain.interfactor.NetworkChecker;
import us.tallerio.zus.app.domain.interfactor.ObdMonitorManager;
import us.tallerio.zus.app.domain.interfactor.SafetyManager;
import us.tallerio.zus.app.domain.interfactor.VehicleConfigManager;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.domain.interfactor.VehicleUpdateManager;
import us.tallerio.zus.app.domain.interfactor.VehicleWarningManager;
import us.tallerio.zus.app.domain.interfactor.VoltageManager;
import us.tallerio.zus.app.domain.vehicle.VehicleManagerImpl;
import us.tallerio.zus.app.notice.NoticePlayer;
import us.tallerio.zus.app.tool.checker.net.NetworkStateMonitor;
import us.tallerio.zus.cam.CamVoltageMonitor;
import us.tallerio.zus.carfinder.CarFinderStateManager;
import us.tallerio.zus.carservice.repository.CarServiceRepository;
import us.tallerio.zus.carservice.repository.CarServiceRepositoryImpl;
import us.tallerio.zus.config.user.UserConfigApi;
import us.tallerio.zus.config.user.UserConfigManager;
import us.tallerio.zus.dashboard.main.DashboardMainPresenter;
import us.tallerio.zus.dashboard.main.vehicle.VehicleDataSource;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireNotifyCounter;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireSettings;
import us.tallerio.zus.dashboard.tpms.domain.contract.TireWarningListener;
import us.tallerio.zus.dashboard.tpms.domain.impl.TireWarningNotifier;
import us.tallerio.zus.dashboard.tpms.domain.impl.TpmsSettings;
import us.tallerio.zus.dealership.DealershipService;
import us.tallerio.zus.dealership.DealershipServiceImpl;
import us.tallerio.zus.familyshare.FamilyShare;
import us.tallerio.zus.familyshare.FamilyShareManager;
import us.tallerio.zus.history.tpms.TpmsHistoryService;
import us.tallerio.zus.history.tpms.TpmsHistoryServiceImpl;
import us.tallerio.zus.history.tpmsv2.repository.HistoryService;
import us.tallerio.zus.history.tpmsv2.repository.HistoryServiceImpl;
import us.tallerio.zus.history.voltage.presenter.VoltageHistoryPresenter;
import us.tallerio.zus.history.voltage.service.VoltageHistoryManager;
import us.tallerio.zus.mileage.MileageTracker;
import us.tallerio.zus.mine.service.MiningService;
import us.tallerio.zus.mine.service.MiningServiceImpl;
import us.tallerio.zus.obd.ObdMonitor;
import us.tallerio.zus.obd.data.ObdDataRepository;
import us.tallerio.zus.obd.data.ObdDataStore;
import us.tallerio.zus.rating.AppEventListener;
import us.tallerio.zus.rating.RatingManager;
import us.tallerio.zus.safety.SafetyScanner;
import us.tallerio.zus.subscription.data.SubscriptionRepository;
import us.tallerio.zus.subscription.data.SubscriptionRepositoryImpl;
import us.tallerio.zus.timeline.alarm.AlarmProvider;
import us.tallerio.zus.timeline.alarm.DefaultAlarmProvider;
import us.tallerio.zus.timeline.data.TimelineStore;
import us.tallerio.zus.timeline.data.TimelineStoreImpl;

/**
 * Guice bindings: each interface the app injects supplies the implementation the tree holds.
 * Scopes come from the implementations (@Singleton); the rest get a new instance per injection,
 * as the per-vehicle managers need.
 */
public class AppModule extends AbstractModule {
    @Override
    protected void configure() {
        // app and account
        bind(IAppManager.class).to(AppManager.class);
        bind(AccountManager.class).to(AccountManagerImpl.class);
        bind(AccountService.class).to(AccountRepository.class);
        bind(DNDZoneService.class).to(NoDisturbZoneUserDataManager.class);
        bind(UserConfigApi.class).to(UserConfigManager.class);
        bind(AppDataSource.class).to(AppDataRepository.class);
        bind(AppEventListener.class).to(RatingManager.class);
        bind(NetworkChecker.class).toInstance(NetworkStateMonitor.get());
        // one player, set up by ZusApplication, for every alert
        bind(NoticePlayer.class).in(Singleton.class);

        // vehicles and their managers
        bind(VehicleManager.class).to(VehicleManagerImpl.class);
        bind(VehicleRepository.class).to(VehicleRepositoryImpl.class);
        bind(VehicleListRepository.class).to(VehicleListRepositoryImpl.class);
        bind(DeviceRepository.class).to(DeviceRepositoryImpl.class);
        bind(FirmwareRepository.class).to(FirmwareRepositoryImpl.class);
        bind(FirmwareVersionManager.class).to(DeviceFirmwareManager.class);
        bind(DeviceManager.class).to(us.tallerio.zus.app.domain.device.DeviceManager.class);
        bind(IVehicleStateManager.class).to(VehicleStateManagerImpl.class);
        bind(VehicleUpdateManager.class).to(VehicleInfoManager.class);
        bind(VehicleWarningManager.class).to(WarningManager.class);
        bind(VehicleConfigManager.class).to(us.tallerio.zus.config.vehicle.VehicleConfigManager.class);
        bind(CarFinderManager.class).to(CarFinderStateManager.class);
        bind(MileageManager.class).to(MileageTracker.class);
        bind(SafetyManager.class).to(SafetyScanner.class);
        bind(ObdMonitorManager.class).to(ObdMonitor.class);
        bind(VoltageManager.class).to(CamVoltageMonitor.class);
        bind(FamilyShare.class).to(FamilyShareManager.class);
        bind(VoltageHistoryManager.class).to(VoltageHistoryPresenter.class);
        bind(HistorySyncManager.class).to(HistoryManager.class);
        bind(TpmsHistoryService.class).to(TpmsHistoryServiceImpl.class);
        bind(CarServiceRepository.class).to(CarServiceRepositoryImpl.class);

        // feature data
        bind(SubscriptionRepository.class).to(SubscriptionRepositoryImpl.class);
        bind(DealershipService.class).to(DealershipServiceImpl.class);
        bind(MiningService.class).to(MiningServiceImpl.class);
        bind(ObdDataStore.class).to(ObdDataRepository.class);
        bind(HistoryService.class).to(HistoryServiceImpl.class);
        bind(TimelineStore.class).to(TimelineStoreImpl.class);
        bind(AlarmProvider.class).to(DefaultAlarmProvider.class);
        bind(TireSettings.class).to(TpmsSettings.class);
        bind(TireNotifyCounter.class).to(TireWarningNotifier.class);
        bind(TireWarningListener.class)
                .to(us.tallerio.zus.dashboard.tpms.presentation.alert.TireWarningNotifier.class);
        bind(VehicleDataSource.class).to(DashboardMainPresenter.class);
    }
}
