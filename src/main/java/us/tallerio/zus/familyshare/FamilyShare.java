/*
 * Declares the family-share operations a vehicle listener offers: syncing stored share records
 * from a pushed payload or from the server, asking whether the current vehicle has share
 * relations, looking up a share id by email, sending share requests and watching relation changes.
 */
package us.tallerio.zus.familyshare;

import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Single;

import us.tallerio.zus.app.domain.interfactor.VehicleListener;
import us.tallerio.zus.familyshare.model.DeviceRequest;
import us.tallerio.zus.familyshare.model.ShareInfo;

public interface FamilyShare extends VehicleListener {
    /**
     * A null payload is allowed; the shown implementation then clears the vehicle's stored
     * records.
     */
    void syncFamilyShareEntitys(@Nullable ShareInfo shareInfo);

    void syncFamilyShareByPush();

    Single<Boolean> hasShareRelationExists();

    /**
     * Answers synchronously; hasShareRelationExists gives the same answer as a Single.
     */
    @Deprecated
    boolean shareRelationExists();

    void deleteRelations();

    String getShareIdByEmail(String email);

    Single<Boolean> requestShare(String vehicleId, DeviceRequest deviceRequest);

    Single<Boolean> requestShare(String vehicleId, String bindVehicleId, DeviceRequest deviceRequest);

    Observable<Boolean> onShareRelationChanged();
}
