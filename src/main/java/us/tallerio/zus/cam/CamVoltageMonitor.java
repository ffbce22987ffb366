/*
 * Keeps the latest camera voltage for the current vehicle. The vehicle stored on add is used, once
 * the add has finished, to start a stream of vehicle info; each voltage reading from that stream
 * is saved under the vehicle's id. Removal disposes the stream through the injected lifecycle.
 * Reads go back to the same cache, so getLastCamVoltage and isLastVoltageTooLow reflect the last
 * saved reading. onVehicleAdd must run before onPostVehicleAdded and the getters, since all of
 * them dereference vehicle.
 */
package us.tallerio.zus.cam;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.google.inject.Inject;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import us.tallerio.zus.app.domain.interfactor.VoltageManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleInfo;
import us.tallerio.zus.rx.DisposeTrigger;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.cam.camera.CamStatusPrefs;
import us.tallerio.zus.cam.domain.BatteryUtil;

public class CamVoltageMonitor implements VoltageManager {

    /**
     * Field-injected; it must be in place before onPostVehicleAdded, because both binding the
     * stream and removal go through it.
     */
    @Inject
    DisposeTrigger lifecycle;

    private CamStatusPrefs camCache = CamStatusPrefs.getInstance();

    private Vehicle vehicle;

    @Override public void onVehicleAdd(@NonNull Vehicle vehicle, boolean firstAdd) {
        this.vehicle = vehicle;
    }

    @Override public void onPostVehicleAdded() {
        subscribeVoltage();
    }

    @Override public void onVehicleRemove(@NonNull Vehicle vehicle) {
        lifecycle.dispose();
    }

    private void subscribeVoltage() {
        vehicle.vehicleInfoChanges()
               .filter(new Predicate<VehicleInfo>() {
                   @Override public boolean test(VehicleInfo vehicleInfo) throws Exception {
                       return vehicleInfo.isBCamVoltageAvailable();
                   }
               })
               .map(new Function<VehicleInfo, Integer>() {
                   @Override public Integer apply(VehicleInfo vehicleInfo) throws Exception {
                       return vehicleInfo.getRawBCamVoltage();
                   }
               })
               .compose(lifecycle.<Integer>bind())
               .subscribe(new SimpleObserver<Integer>() {
                   @Override public void onNext(Integer voltage) {
                       camCache.saveCamVoltage(vehicle.getId(), voltage);
                   }
               });
    }

    @Override public Pair<Long, Integer> getLastCamVoltage() {
        // -1 is the fallback handed to the cache for a vehicle with no saved reading.
        return camCache.getCamVoltage(vehicle.getId(), -1);
    }

    @Override public boolean isLastVoltageTooLow() {
        return BatteryUtil.isLowBattery(getLastCamVoltage().second);
    }
}
