/*
 * Implements the family-share repository for one vehicle by chaining remote calls with local
 * writes. Write operations call the server first and update the local store through flatMap only
 * after the server replies, so a failed request leaves local records untouched. The synchronous
 * queries block the caller on the local store and swap errors for a fallback value, while the sync
 * and clear methods subscribe with a silent observer and return at once.
 */
package us.tallerio.zus.familyshare.data;

import android.support.annotation.Nullable;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

import us.tallerio.base.data.DataConfig;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.familyshare.model.DeviceRequest;
import us.tallerio.zus.familyshare.model.EmailsRequest;
import us.tallerio.zus.familyshare.model.ShareInfo;
import us.tallerio.zus.familyshare.model.FamilyShareWithDO;
import us.tallerio.zus.familyshare.model.ShareResponse;
import us.tallerio.zus.rx.SilentObserver;

public class FamilyShareRepositoryImpl extends DataConfig implements FamilyShareRepository {
    private final ShareRemoteApi remoteApi;
    private final ShareLocalStore localStore;

    /**
     * Set once in the constructor; every id-based call uses this vehicle's id.
     */
    private Vehicle vehicle;

    public FamilyShareRepositoryImpl(@NonNull PageInfo pageInfo, @NonNull Vehicle vehicle) {
        super(pageInfo);

        remoteApi = new ShareRemoteApi(pageInfo);
        localStore = ShareLocalStore.get();

        this.vehicle = vehicle;
    }

    @Override
    public Single<List<FamilyShareWithDO>> fetchFamilyShareList() {
        // The server's share info replaces what is stored for this vehicle, and the caller gets
        // the saved list.
        return remoteApi.fetchShareList(vehicle.getId()).flatMap(new Function<ShareInfo, Single<List<FamilyShareWithDO>>>() {
            @Override
            public Single<List<FamilyShareWithDO>> apply(ShareInfo shareInfo) throws Exception {
                return localStore.saveShareRelations(shareInfo, vehicle.getId());
            }
        });
    }

    @Override
    public Single<FamilyShareWithDO> shareVehicle(EmailsRequest emailsRequest, final String ownerId, final String ownerEmail) {
        return remoteApi.createShare(vehicle.getId(), emailsRequest).flatMap(new Function<List<FamilyShareWithDO>, Single<FamilyShareWithDO>>() {
            @Override
            public Single<FamilyShareWithDO> apply(List<FamilyShareWithDO> list) throws Exception {
                // Only the first returned record is stored and emitted; an empty list makes the
                // local save throw.
                return localStore.saveShareRetRelation(list, ownerId, ownerEmail);
            }
        });
    }

    @Override
    public Single<Boolean> deleteAll() {
        return remoteApi.deleteAllShares(vehicle.getId()).
                flatMap(new Function<Boolean, SingleSource<? extends Boolean>>() {
                    @Override
                    public SingleSource<? extends Boolean> apply(@NonNull Boolean success) throws Exception {
                        // Local records are cleared whatever the server's boolean is; for example
                        // a false reply still clears the vehicle's records and then emits false.
                        return localStore.clearAll(vehicle.getId()).andThen(Single.just(success));
                    }
                });
    }

    @Override
    public Single<Boolean> deleteOne(final String shareId) {
        return remoteApi.deleteShare(shareId).flatMap(new Function<Boolean, SingleSource<? extends Boolean>>() {
            @Override
            public SingleSource<? extends Boolean> apply(@NonNull Boolean success) throws Exception {
                // Same order as deleteAll: the stored record with this id is removed after the
                // server replies, and the server's value is passed on.
                return localStore.deleteOne(shareId).andThen(Single.just(success));
            }
        });
    }

    @Override
    public Single<Boolean> requestShareVehicle(String uniqueId, DeviceRequest deviceRequest) {
        // The uniqueId argument becomes the vehicleId path parameter; nothing is written locally.
        return remoteApi.requestShare(uniqueId, deviceRequest);
    }

    @Override
    public Single<Boolean> requestShareVehicle(String uniqueId, String uid, DeviceRequest deviceRequest) {
        return remoteApi.requestShareBindVehicle(uniqueId, uid, deviceRequest);
    }

    @Override
    public Single<Boolean> shareResponseDevice(String uniqueId, ShareResponse shareResponse) {
        return remoteApi.respondShare(uniqueId, shareResponse);
    }

    @Override
    public Single<Boolean> shareResponseDevice(String uniqueId, String uid, ShareResponse shareResponse) {
        return remoteApi.respondShareBindVehicle(uniqueId, uid, shareResponse);
    }

    @Override
    public Single<FamilyShareWithDO> invitationEmail(EmailsRequest emailsRequest, final String ownerId, final String ownerEmail) {
        return remoteApi.sendInvitationEmail(vehicle.getId(), emailsRequest).flatMap(new Function<List<FamilyShareWithDO>, Single<FamilyShareWithDO>>() {
            @Override
            public Single<FamilyShareWithDO> apply(List<FamilyShareWithDO> shareRecords) throws Exception {
                return localStore.saveShareRetRelation(shareRecords, ownerId, ownerEmail);
            }
        });
    }

    @Override
    public void syncShareRelations(@Nullable ShareInfo shareInfo) {
        if (shareInfo != null) {
            // Subscribes right away and returns; the save runs without reporting back to the
            // caller.
            localStore.saveShareRelations(shareInfo, vehicle.getId()).subscribe(new SilentObserver<List<FamilyShareWithDO>>());
        } else {
            // With no payload, the vehicle's stored records are cleared instead.
            localStore.clearAll(vehicle.getId()).subscribe(new SilentObserver());
        }
    }

    @Override
    public int getRelationsByVehicle() {
        // blockingGet waits on the calling thread; a failed count reads as 0, so callers cannot
        // tell an error from no relations.
        return localStore.getCountByVehicleId(vehicle.getId()).onErrorReturnItem(0).blockingGet();
    }

    @Override
    public void deleteAllShareRelations() {
        localStore.clearAll(vehicle.getId()).subscribe(new SilentObserver());
    }

    @Override
    public String getShareIdByEmail(String email) {
        // Also blocks the caller; a failed lookup returns the fallback item instead of throwing.
        return localStore.getShareIdByEmail(vehicle.getId(), email).onErrorReturnItem("").blockingGet();
    }

    @Override
    public Single<Boolean> hasShareRelationExists() {
        // Stays asynchronous; a failed query emits false instead of an error.
        return localStore.hasShareRelationExists(vehicle.getId()).onErrorReturnItem(false);
    }
}
