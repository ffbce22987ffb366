/*
 * Contract for the set of vehicles and the current one. Vehicles are listed, looked up, switched
 * to, synced from VehicleDO records and persisted through store Observables. currentVehicle is
 * annotated non-null, so CurrentVehicleProvider hands its result out directly, and
 * currentVehicleChanges emits VehiclePair values.
 */
package us.tallerio.zus.app.domain.interfactor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;

import java.util.List;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.app.data.entity.VehicleDO;

public interface VehicleManager {

    /**
     * Equality compares the ids of first and second in order, so a swapped pair is not equal,
     * while distinct objects with the same ids are equal.
     */
    final class VehiclePair {
        public final Vehicle first;
        public final Vehicle second;

        public VehiclePair(@NonNull Vehicle first, @NonNull Vehicle second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) return false;
            if (!(o instanceof VehiclePair)) return false;
            final VehiclePair otherPair = (VehiclePair) o;
            final String otherFirstId = otherPair.first.getId();
            final String otherSecondId = otherPair.second.getId();
            return this.first.getId().equals(otherFirstId) && this.second.getId().equals(otherSecondId);
        }
    }

    void init();

    /**
     * Both overloads declare the checked TargetVehicleNotFoundException, so callers must handle
     * it.
     */
    void switchToVehicle(@NonNull String vehicleId) throws TargetVehicleNotFoundException;

    void switchToVehicle(@NonNull Vehicle vehicle) throws TargetVehicleNotFoundException;

    @NonNull
    Vehicle currentVehicle();

    @Nullable
    Vehicle getVehicle(@NonNull String vehicleId);

    boolean containsVehicle(@NonNull String id);

    /**
     * Takes a device type string, unlike Vehicle.containsDevice, which takes an identifier.
     */
    boolean containsDevice(String type);

    boolean showTpmsConfig();

    boolean showCarFinderConfig();

    boolean showSVHMConfig();

    List<Vehicle> listVehicle();

    List<Vehicle> listMiningVehicle();

    List<Vehicle> listOwnerVehicle();

    void syncAllVehicle(List<VehicleDO> vehicleBO);

    void syncVehicleAll(@NonNull String vehicleId);

    boolean hasTripHistory();

    boolean isMileageEmailWeekly();

    boolean isMileageEmailMonthly();

    void removeVehicle(@NonNull String vehicleId);

    void removeAllLocalVehicle();

    Observable<Vehicle> updateToStore(VehicleDO vehicleBO);

    Observable<Vehicle> addToStore(VehicleDO vehicleBO);

    Observable<RxVoid> removeFromStore(VehicleDO vehicleBO);

    Observable<Integer> vehicleCountChanges();

    Observable<VehiclePair> currentVehicleChanges();

    boolean hasGeneralChargers();

    Observable<Vehicle> addVehicleIfEmpty();

    void startAllVehicleMileage();

    void stopAllVehicleMileage();

    String getDefaultVehicleName();

    int getDeviceCountByType(String... types);
}
