/*
 * Represents one vehicle as a VehicleWrapper around its data object plus a fixed set of injected
 * per-vehicle managers, and answers most queries by delegating to those managers or to the
 * wrapper. Its lifecycle runs in order: create registers the managers, notifies them and wires the
 * managers that observe each other; onCreated re-syncs existing vehicles and starts watching the
 * network; destroy undoes both. syncVehicle and updateVehicleConfig replace the wrapper, push the
 * parts of the new data object to the matching managers and then emit this vehicle on a detail
 * stream. The managers list, the current wrapper and the network subscription are the state shared
 * across these calls.
 */
package us.tallerio.zus.app.domain.vehicle;

import com.google.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.account.model.UserInfo;
import us.tallerio.zus.app.data.HistoryStore;
import us.tallerio.zus.app.data.entity.VehicleDO;
import us.tallerio.zus.app.data.entity.VehicleWrapper;
import us.tallerio.zus.app.domain.device.DevicePriority;
import us.tallerio.zus.app.domain.interfactor.CarFinderManager;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.DeviceManager;
import us.tallerio.zus.app.domain.interfactor.IVehicleStateManager;
import us.tallerio.zus.app.domain.interfactor.MileageManager;
import us.tallerio.zus.app.domain.interfactor.ObdMonitorManager;
import us.tallerio.zus.app.domain.interfactor.SafetyManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleConfigManager;
import us.tallerio.zus.app.domain.interfactor.VehicleInfo;
import us.tallerio.zus.app.domain.interfactor.VehicleListener;
import us.tallerio.zus.app.domain.interfactor.VehicleUpdateManager;
import us.tallerio.zus.app.domain.interfactor.VehicleWarningManager;
import us.tallerio.zus.app.domain.interfactor.VoltageManager;
import us.tallerio.zus.app.tool.checker.net.NetworkStateMonitor;
import us.tallerio.zus.carfinder.data.VehicleParking;
import us.tallerio.zus.carservice.repository.CarServiceRepository;
import us.tallerio.zus.familyshare.FamilyShare;
import us.tallerio.zus.history.service.VehicleUpdateTimeWrapper;
import us.tallerio.zus.history.tpms.TpmsHistoryService;
import us.tallerio.zus.history.tpms.model.TireList;
import us.tallerio.zus.history.voltage.service.VoltageHistoryManager;
import us.tallerio.zus.rx.RxErrorTracker;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.vehiclemanagement.devicebind.CarvanaInfoStore;

public class VehicleImpl implements Vehicle {
    @Inject
    private DeviceManager deviceManager;
    @Inject
    private IVehicleStateManager vehicleStateManager;
    @Inject
    private VehicleUpdateManager vehicleDataManager;
    @Inject
    private CarFinderManager carFinderManager;
    @Inject
    private MileageManager mileageManager;
    @Inject
    private SafetyManager safetyManager;
    @Inject
    private ObdMonitorManager ezzySaverManager;
    @Inject
    private VehicleConfigManager vehicleConfigManager;
    @Inject
    private AccountManager accountManager;
    @Inject
    private FamilyShare familyShareManager;
    @Inject
    private VoltageHistoryManager voltageHistoryManager;
    @Inject
    private TpmsHistoryService tpmsHistoryManager;
    @Inject
    private VehicleWarningManager vehicleWarningManager;
    @Inject
    private VoltageManager camManager;
    @Inject
    private CarServiceRepository carServiceManager;
    @Inject
    private CarvanaInfoStore carvanaManager;

    /**
     * Filled only by create; each call appends all fifteen managers again, so a second call would
     * notify every manager twice, and destroy does not clear it.
     */
    private final List<VehicleListener> managers = new ArrayList<>();
    /**
     * A PublishSubject replays nothing, so subscribers see only syncs that happen after they
     * subscribe, not the current state.
     */
    private final Subject<Vehicle> vehicleDetailSubject = PublishSubject.create();
    /**
     * Replaced whole on every sync rather than mutated, so the getters below always read the most
     * recently synced data object.
     */
    private VehicleWrapper vehicleBO;
    /**
     * Assigned only in onCreated; destroy disposes it unconditionally, so calling destroy before
     * onCreated throws a NullPointerException.
     */
    private Disposable networkWatch;

    /**
     * Only wraps the data; the injected managers stay null until VehicleFactory injects them, so
     * no other method can be used before that.
     */
    VehicleImpl(VehicleDO vehicleDO) {
        vehicleBO = new VehicleWrapper(vehicleDO);
    }

    @Override
    public void syncVehicle(VehicleDO vehicleDO) {
        // The wrapper is replaced first so that anything reacting to the managers' syncs or to the
        // detail emission reads the new data through the getters.
        vehicleBO = new VehicleWrapper(vehicleDO);

        deviceManager.syncAllDevice(vehicleDO.devices);
        vehicleConfigManager.syncConfig(vehicleDO.config);
        carFinderManager.syncLastParking(vehicleDO.lastParking);
        familyShareManager.syncFamilyShareEntitys(vehicleDO.shareRelations);

        // Emitted only after all four managers are synced, so subscribers see a vehicle whose
        // devices, config, parking and share relations are consistent.
        vehicleDetailSubject.onNext(this);
    }

    @Override
    public void updateVehicleConfig(VehicleDO vehicleDO) {
        // Narrower than syncVehicle: only the config is pushed, so devices, last parking and share
        // relations keep their previous state in the managers even though the wrapper now holds
        // the new object.
        vehicleBO = new VehicleWrapper(vehicleDO);
        vehicleConfigManager.syncConfig(vehicleDO.config);

        vehicleDetailSubject.onNext(this);
    }

    @Override
    public void syncDeviceData() {
        // Skips all three downloads when the history store already reports this vehicle id as
        // synced.
        if (HistoryStore.getInstance().hasSyncedVehicleData(getId())) {
            return;
        }
        // concat subscribes to the sources one at a time, voltage summary, then tire summary, then
        // mileage, starting each only after the previous completes, so an error in one stops the
        // ones after it.
        Observable.concat(voltageHistoryManager.syncVoltageSummary(), tpmsHistoryManager.syncTireSummary(), mileageManager.syncMileageData())
            .subscribe(new SimpleObserver<Boolean>() {
                @Override
                public void onNext(Boolean b) {
                    Timber.d("syncDeviceData " + b);
                }
            });
    }

    @Override
    public void create(boolean isNew) {
        // The order of this list is the order in which every callback below reaches the managers;
        // the account manager is deliberately absent, so it gets no lifecycle callbacks.
        Collections.addAll(managers,
                deviceManager,
                vehicleStateManager,
                vehicleDataManager,
                carFinderManager,
                mileageManager,
                vehicleConfigManager,
                familyShareManager,
                voltageHistoryManager,
                tpmsHistoryManager,
                vehicleWarningManager,
                safetyManager,
                ezzySaverManager,
                camManager,
                carServiceManager,
                carvanaManager
        );

        // The two loops are separate so every manager has received onVehicleAdd before any manager
        // receives onPostVehicleAdded.
        for (VehicleListener vehicleListener : managers) {
            vehicleListener.onVehicleAdd(this, isNew);
        }

        for (VehicleListener vehicleListener : managers) {
            vehicleListener.onPostVehicleAdded();
        }

        // wire managers that observe each other
        vehicleStateManager.attach(deviceManager);
        // These four pairs are wired only after both passes, and destroy detaches exactly the same
        // pairs in the same order.
        carFinderManager.attach(vehicleStateManager);
        vehicleDataManager.attach(deviceManager);
        voltageHistoryManager.attach(vehicleDataManager);
    }

    @Override
    public void onCreated(boolean isNew) {
        // A new vehicle skips this; an existing one re-syncs its own stored data object, which
        // pushes devices, config, parking and share relations to the managers and emits on the
        // detail stream.
        if (!isNew) {
            syncVehicle(vehicleBO.getVehicleDO());
        }
        // A dash cam bound and camera versions read on a camera's own Wi-Fi (no internet) reach
        // the server when the network is there.
        networkWatch = NetworkStateMonitor.get().behaviorNetworkAvailable()
                .subscribe(available -> uploadLocalData(), RxErrorTracker::track);
    }

    /**
     * Runs on every emission of the network watch, whatever its boolean value; it uploads the
     * local devices before the camera config and camera version checks.
     */
    private void uploadLocalData() {
        checkUploadLocalDevice();
        checkUploadBcamConfig();
    }

    @Override
    public void destroy() {
        // Disposing first stops further network-triggered uploads before the managers are detached
        // and told of removal in create's order.
        networkWatch.dispose();
        vehicleStateManager.detach(deviceManager);
        carFinderManager.detach(vehicleStateManager);
        vehicleDataManager.detach(deviceManager);
        voltageHistoryManager.detach(vehicleDataManager);

        for (VehicleListener vm : managers) {
            vm.onVehicleRemove(this);
        }
    }

    @Override
    public VehicleWrapper getVehicleBO() {
        return vehicleBO;
    }

    @Override
    public String getId() {
        return vehicleBO.getId();
    }

    @Override
    public String getName() {
        return vehicleBO.getNickName();
    }

    @Override
    public String getAvatar() {
        return vehicleBO.getAvatar();
    }

    @Override
    public long getCreateAt() {
        return vehicleBO.getCreateAt();
    }

    @Override
    public boolean isMine() {
        UserInfo userInfo = accountManager.getCurrentUser();

        if (userInfo == null) {
            // Ownership cannot be decided without a signed-in user, so isMine and everything that
            // calls it, including the red-dot check and the camera config upload, throws when
            // there is none.
            throw new IllegalStateException("current user is null");
        }

        // The vehicle is the user's own only when the owner's id equals the current user's id; a
        // shared vehicle has a different owner id.
        return vehicleBO.getOwner().realmGet$id().equals(userInfo.getId());
    }

    @Override
    public boolean isNeedShowRedDot() {
        // isMine runs first, so the device red-dot check is consulted only for owned vehicles.
        return isMine() && getDeviceManager().isNeedShowRedDot();
    }

    @Override
    public FamilyShare getFamilyShareManager() {
        return familyShareManager;
    }

    @Override
    public IVehicleStateManager getVehicleStateManager() {
        return vehicleStateManager;
    }

    @Override
    public VehicleUpdateManager getVehicleDataManager() {
        return vehicleDataManager;
    }

    @Override
    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    @Override
    public CarFinderManager getCarFinderManager() {
        return carFinderManager;
    }

    @Override
    public VehicleConfigManager getVehicleConfigManager() {
        return vehicleConfigManager;
    }

    @Override
    public MileageManager getMileageManager() {
        return mileageManager;
    }

    @Override
    public ObdMonitorManager getEzzySaverManager() {
        return ezzySaverManager;
    }

    @Override
    public VoltageHistoryManager getVoltageHistoryManager() {
        return voltageHistoryManager;
    }

    @Override
    public TpmsHistoryService getTpmsHistoryProManager() {
        return tpmsHistoryManager;
    }

    @Override
    public VehicleWarningManager getVehicleWarningManager() {
        return vehicleWarningManager;
    }

    @Override
    public SafetyManager getSafetyManager() {
        return safetyManager;
    }

    @Override
    public VoltageManager getCamManager() {
        return camManager;
    }

    @Override
    public CarServiceRepository getCarServiceManager() {
        return carServiceManager;
    }

    @Override
    public CarvanaInfoStore getCarvanaManager() {
        return carvanaManager;
    }

    @Override
    public Observable<VehicleInfo> vehicleInfoChanges() {
        return vehicleDataManager.vehicleInfoUpdates();
    }

    @Override
    public Observable<VehicleInfo> vehicleInfoLast() {
        // combineLatest emits nothing until all three sources have emitted at least once, then
        // emits again with the latest value of each whenever any one of them changes.
        return Observable.combineLatest(
                voltageHistoryManager.getLastUpdateVoltage(),
                tpmsHistoryManager.getLatestTirePackageBO(),
                vehicleDataManager.vehicleLastUpdateTime(),
                (voltage, tireList, timeWrapper) -> createVehicleInfo(voltage, tireList, timeWrapper));
    }

    @Override
    public Observable<Vehicle> vehicleDetailUpdates() {
        // Serialized so that emissions from syncs on different threads reach subscribers one at a
        // time.
        return vehicleDetailSubject.serialize();
    }

    @Override
    public boolean containsDevice(String identifier) {
        return deviceManager.contains(identifier);
    }

    @Override
    public boolean hasGeneralCharger() {
        return deviceManager.hasGeneralCharger();
    }

    @Override
    public boolean hasGeneralZus() {
        return deviceManager.hasGeneralZus();
    }

    @Override
    public boolean hasGeneralLcc() {
        return deviceManager.hasGeneralLcc();
    }

    @Override
    public boolean hasGeneralTpms() {
        return deviceManager.hasGeneralTpms();
    }

    @Override
    public boolean hasGeneralObdMonitor() {
        // Any one of the three OBD kinds counts as an OBD monitor.
        return deviceManager.hasGeneralObd() || deviceManager.hasGeneralObdPub() || deviceManager.hasGeneralQBD();
    }

    @Override
    public Device getGeneralObdMonitor() {
        // Lookup order: an OBD pub device wins over a QBD device, which wins over a plain OBD
        // device; with none of the three bound, the result still comes from getGeneralObd.
        if (isOBDPubDevice()) {
            return deviceManager.getGeneralObdPub();
        } else if (isQBDDevice()) {
            return deviceManager.getGeneralQBD();
        } else {
            return deviceManager.getGeneralObd();
        }
    }

    @Override
    public boolean hasGeneraDCam() {
        return deviceManager.hasGeneraDCam();
    }

    @Override
    public boolean hasGeneraOBDPro() {
        return deviceManager.hasGeneralObdPro();
    }

    @Override
    public boolean isOBDPubDevice() {
        return deviceManager.hasGeneralObdPub();
    }

    @Override
    public boolean isQBDDevice() {
        return deviceManager.hasGeneralQBD();
    }

    @Override
    public boolean hasGeneralMonitor() {
        return deviceManager.hasGeneralMonitor();
    }

    @Override
    public boolean hasGeneraBCam() {
        return deviceManager.hasGeneraBCam();
    }

    @Override
    public boolean hasVoltageHistory() {
        // These three history flags come from the last synced data object, not from the managers.
        return vehicleBO.getVoltageDataStatus();
    }

    @Override
    public boolean hasLastParking() {
        // Reads the parking state kept for this vehicle by VehicleParking rather than by the car
        // finder manager.
        return !VehicleParking.get(this).isLastParkingEmpty();
    }

    @Override
    public boolean hasTirePressureHistory() {
        return vehicleBO.getTireDataStatus();
    }

    @Override
    public boolean hasTripHistory() {
        return vehicleBO.getTripDataStatus();
    }

    @Override
    public String getOwnerEmail() {
        return vehicleBO.getOwnerEmail();
    }

    @Override
    public String getOwnerId() {
        return vehicleBO.getOwnerId();
    }

    @Override
    public void checkUploadBcamConfig() {
        // Only the owner uploads camera config or checks camera versions; shared vehicles return
        // here.
        if (!isMine()) {
            return;
        }

        // Each upload is fire-and-forget: onErrorReturnItem turns a failure into a false item, so
        // the bare subscribe never receives an error.
        vehicleConfigManager.checkUploadWifiConfig()
                .onErrorReturnItem(false)
                .subscribe();

        vehicleConfigManager.checkUploadGuideLineConfig()
                .onErrorReturnItem(false)
                .subscribe();

        // Each camera kind is checked only when one is bound; a missing camera comes back as null.
        Device generaBCam = getDeviceManager().getGeneraBCam();

        if (generaBCam != null) {
            generaBCam.getVersionManager().checkUpdateVersion();
        }

        Device generaDCam = getDeviceManager().getGeneraDCam();

        if (generaDCam != null) {
            generaDCam.getVersionManager().checkUpdateVersion();
        }
    }

    @Override
    public void checkUploadLocalDevice() {
        deviceManager.checkUploadLocalDevice();
    }

    @Override
    public Device getParkingCreator() {
        // The priority decides which of the listed devices produces parking, trip or voltage data
        // when several devices could.
        return findDeviceByPriority(DevicePriority.PARKING);
    }

    @Override
    public Device getTripCreator() {
        return findDeviceByPriority(DevicePriority.TRIP);
    }

    @Override
    public Device getVoltageCreator() {
        return findDeviceByPriority(DevicePriority.VOLTAGE);
    }

    @Override
    public boolean hasMiningDevice() {
        // Returns true for every vehicle, whatever devices it has.
        return true;
    }

    private Device findDeviceByPriority(DevicePriority priority) {
        return priority.getPriorityDevice(deviceManager.listDevice());
    }

    @Override
    public String toString() {
        return String.format("Vehicle{id=%s, name=%s}", getId(), getName());
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the vehicle id only, so two instances with the same id but different data
        // are equal; hashCode uses the same id to stay consistent with this.
        return obj instanceof VehicleImpl && ((VehicleImpl) obj).getId().equals(getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    private static VehicleInfo createVehicleInfo(Float voltage, TireList tireList, VehicleUpdateTimeWrapper timeWrapper) throws Exception {
        VehicleInfo vehicleInfo = new VehicleInfo();

        // Voltage is stored as an int in tenths: 12.46 becomes 124.6 and is truncated to 124. A
        // null voltage fails on unboxing, and the exception from this combiner ends the combined
        // stream with an error.
        vehicleInfo.updateLast((int) (voltage * 10), tireList.asTireFrameDO(), timeWrapper.getTimestamp());

        return vehicleInfo;
    }
}
