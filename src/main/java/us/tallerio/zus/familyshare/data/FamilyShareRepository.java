/*
 * Contract for family-share data tied to one vehicle: remote share operations whose results are
 * written to local storage, plus local queries and cleanup for that vehicle's stored share
 * records.
 */
package us.tallerio.zus.familyshare.data;

import android.support.annotation.Nullable;

import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.familyshare.model.EmailsRequest;
import us.tallerio.zus.familyshare.model.DeviceRequest;
import us.tallerio.zus.familyshare.model.ShareInfo;
import us.tallerio.zus.familyshare.model.FamilyShareWithDO;
import us.tallerio.zus.familyshare.model.ShareResponse;

public interface FamilyShareRepository {
    Single<List<FamilyShareWithDO>> fetchFamilyShareList();

    Single<FamilyShareWithDO> shareVehicle(EmailsRequest emailsRequest, String ownerId, String ownerEmail);

    Single<Boolean> deleteAll();

    Single<Boolean> deleteOne(String shareId);

    /**
     * Returns the number of stored relations synchronously rather than as a Single.
     */
    int getRelationsByVehicle();

    void syncShareRelations(@Nullable ShareInfo shareInfo);

    void deleteAllShareRelations();

    String getShareIdByEmail(String email);

    Single<Boolean> hasShareRelationExists();

    Single<Boolean> requestShareVehicle(String uniqueId, DeviceRequest deviceRequest);

    Single<Boolean> requestShareVehicle(String uniqueId, String uid, DeviceRequest deviceRequest);

    /**
     * Overloads with a uid take an extra id that, in the shown implementation, fills the
     * bind-vehicle path segment.
     */
    Single<Boolean> shareResponseDevice(String uniqueId, ShareResponse shareResponse);

    Single<Boolean> shareResponseDevice(String uniqueId, String uid, ShareResponse shareResponse);

    Single<FamilyShareWithDO> invitationEmail(EmailsRequest emailsRequest, String ownerId, String ownerEmail);
}
