/*
 * Keeps the in-memory registry of vehicles keyed by id, backed by a repository that persists the
 * vehicle records and the active vehicle id, and publishes two streams: old/new pairs for the
 * active vehicle and the vehicle count. init restores the stored records and picks an active
 * vehicle; it must run first, because currentVehicle throws when no active vehicle resolves. The
 * sync, add and remove paths go through registerVehicle and unregisterVehicle, which push the new
 * count. Switching writes the active id to the repository and then emits the pair. The count
 * stream also rebuilds a combined engine-state stream, which turns a keep-ongoing service on while
 * any vehicle reports its engine started.
 */
package us.tallerio.zus.app.domain.vehicle;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.util.AppUtils;
import us.tallerio.zus.api.common.exception.ApiException;
import us.tallerio.zus.api.common.exception.handle.ApiExceptionHandler;
import us.tallerio.zus.api.common.exception.handle.ErrorCode;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.SyncTag;
import us.tallerio.zus.app.data.VehicleRepository;
import us.tallerio.zus.app.data.entity.VehicleDO;
import us.tallerio.zus.app.domain.interfactor.IVehicleStateManager;
import us.tallerio.zus.app.domain.interfactor.TargetVehicleNotFoundException;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.keep.KeepOngoingService;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.rx.RxErrorTracker;
import us.tallerio.zus.rx.ErrorConsumer;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;

/**
 * Vehicle Manager
 * all vehicle business in this module
 */
@Singleton
public class VehicleManagerImpl implements VehicleManager {
    /**
     * Holds the active vehicle id, which getActiveVehicle reads on every call instead of caching
     * it here.
     */
    @Inject private VehicleRepository repository;

    /**
     * Keyed by vehicle id, and registerVehicle rejects empty ids; ConcurrentHashMap rejects null
     * keys, so lookups need a non-null id.
     */
    private final Map<String, Vehicle> vehicles = new ConcurrentHashMap<>();
    /**
     * A BehaviorSubject, so every new subscriber first receives the latest pair.
     */
    private final BehaviorSubject<VehiclePair> currentVehicleSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> vehicleCountSubject = BehaviorSubject.create();



    @Override
    public void init() {
        for (VehicleDO vehicleDO : repository.restoreAll()) {
            createVehicle(vehicleDO);
        }
        // If the stored active id matches a restored vehicle, it is emitted as both old and new so
        // subscribers get an initial pair; otherwise the first vehicle in the map's iteration
        // order becomes active, and with no vehicles no pair is sent.
        Vehicle activeVehicle = getActiveVehicle();
        if (activeVehicle != null) {
            notifyCurrentVehicleChanged(activeVehicle, activeVehicle);
        } else if (vehicles.size() > 0) {
            switchToVehicle(vehicleIterator().next().getId());
        }
        // The count must be pushed before observeVehicleCount subscribes, so the replayed value
        // starts the engine stream.
        notifyVehicleCountChanged();
        observeVehicleCount();
    }

    private void observeVehicleCount() {
        // The count is pushed before this subscription starts, so the BehaviorSubject replays it
        // at once. A zero count gives a stream that reports no engine started, and switchMap rebuilds
        // the engine stream only when the count really changes, so it always covers the current set
        // of vehicles.
        vehicleCountChanges()
                .distinctUntilChanged()
                .switchMap(this::createEngineStateStream)
                .doOnNext(VehicleManagerImpl::setKeepOngoing)
                .doOnTerminate(VehicleManagerImpl::stopKeepOngoing)
                .subscribe(new SilentObserver<>());
    }

    /**
     * The count argument is ignored; the vehicles are read from the map at call time, so each new
     * count rebuilds the stream over the current set.
     */
    private ObservableSource<Boolean> createEngineStateStream(Integer integer) throws Exception {
        List<Observable<IVehicleStateManager.VehicleState>> controllers = new ArrayList<>();
        for (Vehicle vehicle : listVehicle()) {
            controllers.add(vehicle.getVehicleStateManager().vehicleStateBehavior());
        }
        // combineLatest over an empty list would complete without emitting, so an explicit false
        // is returned to switch the keep-ongoing service off.
        if (controllers.isEmpty()) return Observable.just(false);
        // Emits only after every vehicle's state source has produced a value, and then on every
        // change of any of them.
        return Observable.combineLatest(controllers, VehicleManagerImpl::isAnyEngineStarted)
                .distinctUntilChanged();
    }

    /**
     * Reference comparison is enough because the states are enum constants, e.g. an array whose
     * second element is ENGINE_START returns true there without looking further.
     */
    private static Boolean isAnyEngineStarted(Object[] os) throws Exception {
        for (Object state : os) {
            // 只要有一个车开启就行了
            if (state == IVehicleStateManager.VehicleState.ENGINE_START) return true;
        }
        return false;
    }

    private static void setKeepOngoing(Boolean keepOngoing) throws Exception {
        KeepOngoingService.keepOngoing(ZusApplication.getInstance(), keepOngoing);
    }

    private static void stopKeepOngoing() throws Exception {
        KeepOngoingService.keepOngoing(ZusApplication.getInstance(), false);
    }

    @Override
    public void syncAllVehicle(List<VehicleDO> vehicleDOList) {
        // A null list is treated as empty, which removes every local vehicle that
        // removeVehicleInternal allows.
        if (vehicleDOList == null) vehicleDOList = Collections.emptyList();

        Map<String, VehicleDO> vehicleDOMap = new HashMap<>();
        for (VehicleDO vehicleDO : vehicleDOList) {
            // With a duplicate id, the later record wins in the map and syncVehicle runs once for
            // each copy.
            vehicleDOMap.put(vehicleDO.realmGet$id(), vehicleDO);

            Vehicle vehicle = getVehicle(vehicleDO.realmGet$id());
            if (vehicle == null) vehicle = createVehicle(vehicleDO);
            vehicle.syncVehicle(vehicleDO);
        }

        // listVehicle returns a copy, so removing while iterating is fine. Example: local A and B
        // with an empty server list removes A while two remain, then refuses B as the last
        // vehicle, so one vehicle always survives.
        for (Vehicle vehicle : listVehicle()) {
            if (vehicleDOMap.containsKey(vehicle.getId())) continue;
            // The internal removal does not switch the active vehicle, so the active id can point
            // at a removed vehicle until ensureActiveVehicle below repairs it.
            removeVehicleInternal(vehicle.getId());
        }

        // Only reached empty when there were no local vehicles and the list was empty; in that
        // case no pair or count is emitted.
        if (vehicles.isEmpty()) return;

        ensureActiveVehicle();

        Vehicle activeVehicle = currentVehicle();
        notifyCurrentVehicleChanged(activeVehicle, activeVehicle);
        notifyVehicleCountChanged();

        // An empty list is never stored, e.g. after the one-surviving-vehicle case above.
        if (vehicleDOList.size() == 0) return;
        repository.storeAll(vehicleDOList).subscribe(new SimpleObserver<List<VehicleDO>>() {
            @Override public void onNext(List<VehicleDO> vehicleDOList) {

            }
        });
    }


    /**
     * The detail sync runs asynchronously; a REMOVE_VEHICLE error code from the API removes this
     * vehicle locally through removeVehicle, so the active vehicle is switched first.
     */
    @SuppressLint("CheckResult")
    @Override
    public void syncVehicleAll(@NonNull String id) {
        if (TextUtils.isEmpty(id)) {
            Timber.w("sync vehicle with id %s", id);
            return;
        }

        repository.syncVehicleDetail(id)
                .compose(Transformers.async())
                .subscribe(this::onVehicleSynced,
                        new ErrorConsumer() {
                            private void removeVehicleOnError(String id, ApiException e) {
                                removeVehicle(id);
                            }

                            @Override
                            protected void configureHandler(ApiExceptionHandler apiExceptionHandler) {
                                apiExceptionHandler.addCase(ErrorCode.REMOVE_VEHICLE, e -> removeVehicleOnError(id, e));
                            }
                        });
    }

    /**
     * A vehicle unknown so far is created and registered before the sync, and ensureActiveVehicle
     * gives it the active slot if no active vehicle resolves.
     */
    private void onVehicleSynced(VehicleDO vd) throws Exception {
        Timber.i("syncVehicle success");
        Vehicle vehicle = getVehicle(vd.realmGet$id());
        if (vehicle == null) vehicle = createVehicle(vd);
        vehicle.syncVehicle(vd);

        ensureActiveVehicle();
    }

    /**
     * Used by restore and server sync, so fromLocal is true; vehicles added through addToStore are
     * registered with false instead.
     */
    private Vehicle createVehicle(VehicleDO vehicleDO) {
        Vehicle vehicle = VehicleFactory.createVehicle(vehicleDO);
        registerVehicle(vehicle, true);
        return vehicle;
    }

    /**
     * Tries the base name, then suffixes 1 to 20. Example: with "My Vehicle" and "My Vehicle 1"
     * taken, it returns "My Vehicle 2". If all 21 are taken, "My Vehicle 21" is returned without
     * being checked.
     */
    @Override
    public String getDefaultVehicleName() {
        String nameFormat = "My Vehicle";
        String myVehicle = nameFormat;
        int i = 0;
        while (i < 21) {
            boolean exists = false;
            for (Vehicle v : vehicles.values()) {
                if (myVehicle.equals(v.getName())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) return myVehicle;
            i++;
            myVehicle = nameFormat + " " + i;
        }
        return myVehicle;
    }

    /**
     * Throws IllegalStateException through vehicleIterator when the map is empty.
     */
    private void ensureActiveVehicle() {
        Vehicle vehicle = getActiveVehicle();
        if (vehicle != null) return;

        switchToVehicle(vehicleIterator().next().getId());
    }

    /**
     * Acts only when the removed id is the stored active id. It switches to the first other
     * vehicle with a non-empty id, and if the removed one is the only vehicle it switches to
     * nothing.
     */
    private void switchIfActiveRemoved(@NonNull String removed) {
        if (!removed.equals(repository.getActiveVehicleId())) return;

        Iterator<Vehicle> vehicleIterator = vehicleIterator();
        // The do-while calls next before any hasNext check, which relies on vehicleIterator
        // guaranteeing at least one element.
        do {
            String id = vehicleIterator.next().getId();
            if (TextUtils.isEmpty(id)) continue;
            if (removed.equals(id)) continue;

            switchToVehicle(id);
            return;
        } while (vehicleIterator.hasNext());
    }

    private Iterator<Vehicle> vehicleIterator() throws IllegalArgumentException {
        // Iterates a snapshot copy, so later changes to the map do not affect it.
        Iterator<Vehicle> vehicleIterator = listVehicle().iterator();
        if (!vehicleIterator.hasNext()) {
            //we need clear sync list flag when vehicle's list is cleared,
            SyncTag.VEHICLE_LIST.reset();
            throw new IllegalStateException("wtf no vehicle here?");
        }
        return vehicleIterator;
    }

    @Override
    public Observable<Vehicle> addVehicleIfEmpty() {
        // Always creates and adds a new record with this nickname, and does not check the current
        // count.
        VehicleDO vehicleDO = repository.createNew();
        vehicleDO.realmSet$nickname("Default Vehicle");
        return this.addToStore(vehicleDO);
    }

    @Override
    public Observable<Vehicle> addToStore(VehicleDO vehicleDO) {
        // Nothing happens until the caller subscribes; on success the vehicle is registered with
        // fromLocal false and made active.
        return repository.addVehicleDO(vehicleDO)
                .compose(Transformers.async())
                .map(VehicleFactory::createVehicle)
                .doOnNext(this::onVehicleAdded);
    }

    private void onVehicleAdded(Vehicle vehicle) throws Exception {
        registerVehicle(vehicle, false);
        switchToVehicle(vehicle);
    }

    @Override
    public Observable<Vehicle> updateToStore(VehicleDO vehicleDO) {
        return repository.updateVehicleDO(vehicleDO)
                .compose(Transformers.async())
                .map(this::updateLocalVehicle);
    }

    /**
     * Only vehicles already in the map get the new config; an unknown id yields null.
     */
    private Vehicle updateLocalVehicle(VehicleDO vehicleDO) throws Exception {
        Vehicle vehicle = getVehicle(vehicleDO.realmGet$id());
        if (vehicle != null) vehicle.updateVehicleConfig(vehicleDO);
        return vehicle;
    }

    @Override
    public Observable<RxVoid> removeFromStore(VehicleDO vehicleDO) {
        // The repository emits the removed id, which then goes through the same local removal as
        // removeVehicle.
        return repository.removeVehicleDO(vehicleDO)
                .compose(Transformers.async())
                .map(this::onVehicleRemoved);
    }

    private RxVoid onVehicleRemoved(String removed) throws Exception {
        removeVehicle(removed);
        return RxVoid.INSTANCE;
    }

    @Override
    public synchronized void removeVehicle(@NonNull String id) {
        // The switch must come before the removal: switchToVehicle looks up the old active vehicle
        // in the map to stop its warning and build the pair, and after removal that lookup would
        // give null.
        switchIfActiveRemoved(id);
        removeVehicleInternal(id);
    }

    private void removeVehicleInternal(String id) {
        Vehicle vehicle = getVehicle(id);

        // An unknown id still has its local record cleared below, so a repeated removal can clean
        // up storage.
        if (vehicle == null) {
            Timber.w("remove vehicle had removed  %s", id);
        } else {
            // the last vehicle is never removed; the attempt is tracked and thrown for the app team
            if(listVehicle().size() <= 1){
                UnsupportedOperationException error = new UnsupportedOperationException ("not allow remove last vehicle");
                RxErrorTracker.track(error);
                // Returning here also skips the local record removal and the notice cleanup.
                AppUtils.runIfAppTeam(() -> {throw error; });
                return;
            }
            Timber.i("remove vehicle  %s", id);
            unregisterVehicle(vehicle);
        }

        // Notices for the vehicle are cancelled only after local storage removal completes.
        repository.removeLocalVehicle(id)
                .subscribe(new SimpleCompletableObserver() {
                    @Override
                    public void onComplete() {
                         NoticeManager.getInstance().cancelAllFilterByVehicle(id);
                    }
                });
    }

    @Override public void removeAllLocalVehicle() {
        // Each vehicle is destroyed and the map cleared directly, so only one count of zero is
        // emitted at the end. The active id is left as is, and with an empty map currentVehicle
        // then throws until a vehicle is registered.
        for (Map.Entry<String, Vehicle> entry : vehicles.entrySet()) {
            entry.getValue().destroy();
        }
        vehicles.clear();
        repository.clearAll()
                .subscribe(new SimpleCompletableObserver() {
                    @Override public void onComplete() {

                    }
                });
        notifyVehicleCountChanged();
    }

    @NonNull
    @Override public Vehicle currentVehicle() {
        // When the active id does not resolve, ensureActiveVehicle stores a valid id (or throws on
        // an empty map), but this call still throws; only a later call returns the vehicle.
        Vehicle active = getActiveVehicle();
        if (active != null) return active;
        ensureActiveVehicle();
        throw new IllegalStateException("active vehicle not found while init finish, this is " +
                "illegal");
    }

    @Nullable
    private Vehicle getActiveVehicle() {
        return getVehicle(repository.getActiveVehicleId());
    }


    @Override
    @Nullable
    public Vehicle getVehicle(@NonNull String id) {
        return vehicles.get(id);
    }

    @Override public boolean containsVehicle(@NonNull String id) {
        return getVehicle(id) != null;
    }

    @Override
    public List<Vehicle> listVehicle() {
        // A copy, so callers can change the manager while iterating over the result.
        return new ArrayList<>(vehicles.values());
    }

    @Override public List<Vehicle> listOwnerVehicle() {
        List<Vehicle> result = new ArrayList<>();
        for (Vehicle vehicle : vehicles.values()) {
            if (vehicle.isMine()) result.add(vehicle);
        }
        return result;
    }

    @Override public List<Vehicle> listMiningVehicle() {
        List<Vehicle> result = new ArrayList<>();
        for (Vehicle vehicle : vehicles.values()) {
            if (vehicle.isMine() && vehicle.hasMiningDevice()) result.add(vehicle);
        }
        return result;
    }

    @Override
    public void switchToVehicle(@NonNull String id) {
        // Unknown ids throw instead of leaving the active id pointing at a missing vehicle.
        Vehicle vehicle = getVehicle(id);
        if (vehicle == null) {
            throw new TargetVehicleNotFoundException("target id is " + id);
        }
        switchToVehicle(vehicle);
    }

    @Override
    public void switchToVehicle(@NonNull Vehicle target) {
        // Must run before the active id is written, since it reads the previous active vehicle
        // from the repository. On the first switch there is no old vehicle, so the pair is
        // (target, target).
        stopPreviousVehicleWarning(target);

        Vehicle old = getActiveVehicle();
        repository.setActiveVehicleId(target.getId());
        notifyCurrentVehicleChanged(old == null ? target : old, target);
    }

    @Override
    public void stopAllVehicleMileage() {
        for (Vehicle v : listVehicle()) {
            v.getMileageManager().stopMileageMonitor();
        }
    }

    @Override
    public void startAllVehicleMileage() {
        for (Vehicle v : listVehicle()) {
            v.getMileageManager().startMileageMonitor();
        }
    }

    @Override public Observable<VehiclePair> currentVehicleChanges() {
        // serialize keeps downstream emissions ordered even when switches come from the async
        // callbacks on other threads.
        return currentVehicleSubject
                .distinctUntilChanged()
                .serialize();
    }

    @Override public Observable<Integer> vehicleCountChanges() {
        return vehicleCountSubject.serialize();
    }


    /**
     * Each of these aggregate checks is true as soon as any one vehicle matches, and false on an
     * empty map.
     */
    @Override public boolean isMileageEmailWeekly() {
        for (Vehicle vehicle : listVehicle()) {
            if (vehicle.getVehicleConfigManager().getVehicleConfig().isMileageEmailWeekly())
                return true;
        }
        return false;
    }

    @Override public boolean isMileageEmailMonthly() {
        for (Vehicle vehicle : listVehicle()) {
            if (vehicle.getVehicleConfigManager().getVehicleConfig().isMileageEmailMonthly())
                return true;
        }
        return false;
    }

    @Override public boolean hasGeneralChargers() {
        for (Vehicle vehicle : listVehicle()) {
            if (vehicle.getDeviceManager().hasGeneralCharger()) return true;
        }
        return false;
    }

    @Override public boolean hasTripHistory() {
        for (Vehicle vehicle : listVehicle()) {
            if (vehicle.hasTripHistory()) return true;
        }
        return false;
    }

    @Override
    public boolean showTpmsConfig() {
        for (Vehicle vehicle : listVehicle()) {
            if (vehicle.hasGeneralTpms() || vehicle.hasTirePressureHistory()) return true;
        }
        return false;
    }

    @Override
    public boolean showSVHMConfig() {
        for (Vehicle vehicle : listVehicle()) {
            if (vehicle.hasGeneralObdMonitor()) return true;
        }
        return false;
    }

    @Override
    public boolean showCarFinderConfig() {
        for (Vehicle vehicle : listVehicle()) {
            if (vehicle.hasGeneralCharger()) return true;
            if (vehicle.hasVoltageHistory()) return true;
            if (vehicle.hasLastParking()) return true;
        }
        return false;
    }

    @Override
    public boolean containsDevice(String type) {
        for (Vehicle vehicle : listVehicle()) {
            if (vehicle.getDeviceManager().containsType(type)) return true;
        }
        return false;
    }

    @Override
    public int getDeviceCountByType(String... items) {
        int count = 0;
        for (String item : items) {
            for (Vehicle vehicle : listOwnerVehicle()) {
                if (vehicle.getDeviceManager().containsType(item)) count++;
            }
        }
        return count;
    }

    private void registerVehicle(Vehicle vehicle, boolean fromLocal) {
        if (TextUtils.isEmpty(vehicle.getId())) {
            throw new IllegalArgumentException("vehicle id is empty");
        }
        // Put into the map before the vehicle's create and onCreated callbacks run, and fromLocal
        // is passed to both.
        vehicles.put(vehicle.getId(), vehicle);
        vehicle.create(fromLocal);
        vehicle.onCreated(fromLocal);

        notifyVehicleCountChanged();
    }

    private void unregisterVehicle(Vehicle vehicle) {
        vehicles.remove(vehicle.getId());
        vehicle.destroy();

        notifyVehicleCountChanged();
    }

    private void notifyVehicleCountChanged() {
        // Once a subject has terminated, emitting is skipped.
        if (vehicleCountSubject.hasComplete() || vehicleCountSubject.hasThrowable()) return;

        vehicleCountSubject.onNext(vehicles.size());
        Timber.i("vehicle count changes %d", vehicles.size());
    }

    private void notifyCurrentVehicleChanged(@NonNull Vehicle oldVehicle, @NonNull Vehicle
            currentVehicle) {
        if (currentVehicleSubject.hasComplete() || currentVehicleSubject.hasThrowable()) return;

        Timber.i("oldVehicle %s   ->   newVehicle %s", oldVehicle, currentVehicle);
        currentVehicleSubject.onNext(new VehiclePair(oldVehicle, currentVehicle));
    }

    private void stopPreviousVehicleWarning(Vehicle vehicle) {
        Vehicle oldVehicle = getActiveVehicle();

        // Null on the first switch, when no active vehicle resolves yet.
        if (oldVehicle == null || vehicle == null) return;

        String newId = vehicle.getId();

        // Switching to the same vehicle (ids compared case-insensitively) keeps its warning
        // running.
        if (newId.equalsIgnoreCase(oldVehicle.getId())) return;

        oldVehicle.getVehicleWarningManager().stopWarning();
    }
}
