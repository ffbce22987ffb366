/*
 * Vehicle lifecycle callbacks that many managers here extend: add with a sync flag, remove, and
 * post-add.
 */
package us.tallerio.zus.app.domain.interfactor;

import android.support.annotation.NonNull;

@SuppressWarnings("unused")
public interface VehicleListener {

    void onVehicleAdd(@NonNull Vehicle vehicle, boolean fromSync);

    void onVehicleRemove(@NonNull Vehicle vehicle);

    void onPostVehicleAdded();

}
