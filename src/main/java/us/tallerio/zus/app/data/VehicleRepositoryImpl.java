/*
 * Combines the vehicle remote and local sources into one repository, kept as a single
 * Guice-managed instance. Writes go to the server first and are then mirrored into Realm using the
 * server's returned copy. On add and update an optional avatar upload runs before the request and
 * sets the uploaded file on the vehicle. Reads of stored vehicles query Realm and block until
 * done, while the active vehicle id lives in shared preferences and is cleared together with the
 * table.
 */
package us.tallerio.zus.app.data;

import android.support.annotation.NonNull;

import com.google.inject.Singleton;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.List;

import us.tallerio.realm.RealmHelper;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.data.entity.VehicleDO;
import us.tallerio.zus.upload.UploadRepository;
import us.tallerio.zus.upload.data.entity.UploadFileDO;

@Singleton
public class VehicleRepositoryImpl implements VehicleRepository {

    /**
     * Both sources are created here; the remote one gets PageInfo.EMPTY_INFO as its page info.
     */
    private final VehicleLocalSource localSource = new VehicleLocalSource();
    private final VehicleRemoteSource remoteSource = new VehicleRemoteSource(PageInfo.EMPTY_INFO);

    @Override
    public VehicleDO createNew() {
        // Only valid is set here; every other field keeps what the VehicleDO constructor gives it.
        VehicleDO vehicle = new VehicleDO();
        vehicle.realmSet$valid(true);
        return vehicle;
    }

    @Override
    public List<VehicleDO> restoreAll() {
        // blockingGet makes this synchronous: the calling thread waits until the Realm query
        // result is available.
        return RealmHelper.query(VehicleDO.class).findAll().blockingGet();
    }

    @Override
    public VehicleDO restore(@NonNull String id) {
        // Matches on the id field and takes the first hit, again blocking the caller.
        return RealmHelper.query(VehicleDO.class).equalTo("id", id).findFirst().blockingGet();
    }

    @Override
    public Observable<List<VehicleDO>> storeAll(List<VehicleDO> list) {
        return localSource.saveVehicles(list);
    }

    @Override
    public Completable clearAll() {
        // fromAction defers clearing the id until the delete has completed, so a failed delete
        // leaves the active id in place; calling clearActiveId directly here would clear it even
        // when the rows remained.
        return localSource.deleteAllVehicles().andThen(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                localSource.clearActiveId();
            }
        }));
    }

    @Override
    public Observable<VehicleDO> addVehicleDO(VehicleDO vehicle) {
        // Order: avatar upload, then server create, then the server's response is stored locally,
        // so the saved row carries what the server returned; an error at any stage stops the later
        // ones and Realm is left untouched.
        return uploadAvatarIfNeeded(vehicle)
                .flatMap(new Function<VehicleDO, ObservableSource<VehicleDO>>() {
                    @Override
                    public ObservableSource<VehicleDO> apply(VehicleDO vehicle) throws Exception {
                        return remoteSource.add(vehicle);
                    }
                }).flatMap(new Function<VehicleDO, ObservableSource<VehicleDO>>() {
                    @Override
                    public ObservableSource<VehicleDO> apply(@io.reactivex.annotations.NonNull VehicleDO vehicle) throws Exception {
                        return localSource.saveVehicle(vehicle);
                    }
                });
    }

    @Override
    public Observable<String> removeVehicleDO(final VehicleDO vehicle) {
        // The server delete runs first and its Boolean is not inspected, so the local row is
        // removed whenever the call emits a value; once the local delete completes, the vehicle's
        // id is emitted.
        return remoteSource.remove(vehicle.realmGet$id())
                .flatMapCompletable(new Function<Boolean, CompletableSource>() {
                    @Override
                    public CompletableSource apply(@io.reactivex.annotations.NonNull Boolean deleted) throws Exception {
                        return localSource.deleteVehicle(vehicle.realmGet$id());
                    }
                }).andThen(Observable.just(vehicle.realmGet$id()));
    }

    @Override
    public Observable<VehicleDO> updateVehicleDO(VehicleDO vehicle) {
        // Same pipeline as addVehicleDO, but the vehicle must already carry its id because the
        // update request puts it in the path.
        return uploadAvatarIfNeeded(vehicle)
                .flatMap(new Function<VehicleDO, ObservableSource<VehicleDO>>() {
                    @Override
                    public ObservableSource<VehicleDO> apply(VehicleDO vehicle) throws Exception {
                        return remoteSource.update(vehicle);
                    }
                }).flatMap(new Function<VehicleDO, ObservableSource<VehicleDO>>() {
                    @Override
                    public ObservableSource<VehicleDO> apply(@io.reactivex.annotations.NonNull VehicleDO vehicle) throws Exception {
                        return localSource.saveVehicle(vehicle);
                    }
                });
    }

    @Override
    public Completable removeLocalVehicle(String vehicleId) {
        // Touches only Realm; the server copy is left as it is.
        return localSource.deleteVehicle(vehicleId);
    }

    @Override
    public Single<VehicleDO> getVehicleDetail(String vehicleId) {
        // The server's copy is written to Realm, and subscribers receive whatever insertOrUpdate
        // emits after that write.
        return remoteSource.getUserVehicleDetail(vehicleId)
                .flatMap(new Function<VehicleDO, SingleSource<? extends VehicleDO>>() {
                    @Override
                    public SingleSource<? extends VehicleDO> apply(@io.reactivex.annotations.NonNull VehicleDO object) throws Exception {
                        return RealmHelper.insertOrUpdate(object);
                    }
                });
    }

    @Override
    public Single<VehicleDO> syncVehicleDetail(String vehicleId) {
        // Writes through RealmHelper directly rather than localSource, as getVehicleDetail does.
        return remoteSource.syncVehicleDetail(vehicleId)
                .flatMap(new Function<VehicleDO, SingleSource<? extends VehicleDO>>() {
                    @Override
                    public SingleSource<? extends VehicleDO> apply(@io.reactivex.annotations.NonNull VehicleDO object) throws Exception {
                        return RealmHelper.insertOrUpdate(object);
                    }
                });
    }

    @Override
    public String getActiveVehicleId() {
        // Read from preferences, not Realm; removing a single vehicle does not clear it, only
        // clearAll does.
        return localSource.getActiveId();
    }

    @Override
    public void setActiveVehicleId(@NonNull String vehicleId) {
        localSource.setActiveId(vehicleId);
    }

    private Observable<VehicleDO> uploadAvatarIfNeeded(final VehicleDO vehicle) {
        // Uploads only when a temporary avatar file is set; the passed vehicle is mutated with the
        // uploaded file and re-emitted, so callers see the new avatar on their own object. An
        // upload failure ends the stream before any server write. Without a file the vehicle is
        // emitted unchanged at once.
        if (vehicle.tempAvatarFile != null) {
            return UploadRepository.get().upload(vehicle.tempAvatarFile)
                    .flatMapObservable(new Function<UploadFileDO, ObservableSource<VehicleDO>>() {
                        @Override
                        public ObservableSource<VehicleDO> apply(UploadFileDO ufdo) throws Exception {
                            vehicle.realmSet$avatar(ufdo);
                            return Observable.just(vehicle);
                        }
                    });
        }

        return Observable.just(vehicle);
    }
}
