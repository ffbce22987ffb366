/*
 * Declares vehicle storage operations: storing and restoring vehicles locally, syncing or reading
 * one vehicle's detail, tracking the active vehicle id, and adding, updating, removing or clearing
 * vehicles. restoreAll, restore, createNew and the active id methods return directly; the others
 * are reactive.
 */
package us.tallerio.zus.app.data;

import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.app.data.entity.VehicleDO;

public interface VehicleRepository {

    Observable<List<VehicleDO>> storeAll(List<VehicleDO> vehicles);

    List<VehicleDO> restoreAll();

    VehicleDO restore(@NonNull String vehicleId);

    Single<VehicleDO> syncVehicleDetail(String vehicleId);

    Single<VehicleDO> getVehicleDetail(String vehicleId);

    void setActiveVehicleId(@NonNull String vehicleId);

    String getActiveVehicleId();

    Observable<VehicleDO> updateVehicleDO(VehicleDO vehicle);

    Observable<VehicleDO> addVehicleDO(VehicleDO vehicle);

    Observable<String> removeVehicleDO(VehicleDO vehicle);

    Completable clearAll();

    VehicleDO createNew();

    Completable removeLocalVehicle(String id);
}
