/*
 * A background sync task, tagged "lastParking", that asks each listed vehicle's VehicleParking to
 * push its unsynced last parking to the server while an account is logged in. The two manager
 * fields are filled by AppInjector in the constructor. Each vehicle's upload subscribes on its
 * own, and sync does not track the results.
 */
package us.tallerio.zus.carfinder.sync;

import com.google.inject.Inject;

import timber.log.Timber;

import us.tallerio.base.data.sync.SyncTask;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.carfinder.data.VehicleParking;

public class LastParkingSync implements SyncTask {

    @Inject
    private VehicleManager vehicleManager;
    @Inject
    private AccountManager accountManager;

    public LastParkingSync() {
        AppInjector.inject(this);
    }

    @Override
    public String tag() {
        return "lastParking";
    }

    @Override
    public void sync() {
        // Checking login first means no vehicle is read or synced without an account.
        if (!accountManager.alreadyLoggedIn()) return;

        Timber.d("sync lastParking is running in background");

        for (Vehicle vehicle : vehicleManager.listVehicle()) {
            VehicleParking.get(vehicle).executeSyncTask();
        }
    }
}
