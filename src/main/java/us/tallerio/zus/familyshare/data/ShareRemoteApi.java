/*
 * Builds the family-share HTTP requests on the ExtraParamsBuilder base, one method per endpoint.
 * Each method fills placeholders in a URL template through addPathParams, adds a request body
 * where one is needed, and parses the reply as one object with call or as a list with calls.
 * singleOrError then turns the result into a Single that fails if the response stream is empty or
 * emits more than one item.
 */
package us.tallerio.zus.familyshare.data;

import android.support.annotation.NonNull;

import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.api.common.ExtraParamsBuilder;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.familyshare.model.DeviceRequest;
import us.tallerio.zus.familyshare.model.EmailsRequest;
import us.tallerio.zus.familyshare.model.ShareInfo;
import us.tallerio.zus.familyshare.model.FamilyShareWithDO;
import us.tallerio.zus.familyshare.model.ShareResponse;

class ShareRemoteApi extends ExtraParamsBuilder {

    ShareRemoteApi(@NonNull PageInfo pageInfo) {
        super(pageInfo);
    }

    /**
     * Returns the whole share payload, sharer and sharees, for one vehicle.
     */
    Single<ShareInfo> fetchShareList(String vehicleId) {
        return get2()
                .url("/zus/vehicle/{vehicleId}/share/list")
                .addPathParams("vehicleId", vehicleId)
                .call(ShareInfo.class)
                .singleOrError();
    }

    /**
     * createShare and sendInvitationEmail send the same EmailsRequest body to different paths, and
     * both reply with the list of share records.
     */
    Single<List<FamilyShareWithDO>> createShare(String vehicleId, EmailsRequest emailsRequest) {
        return post2()
                .url("/zus/vehicle/{vehicleId}/share")
                .addPathParams("vehicleId", vehicleId)
                .addBodyParam(emailsRequest)
                .calls(FamilyShareWithDO.class).singleOrError();
    }

    /**
     * Removes every share of the vehicle, while deleteShare targets a single share by its id.
     */
    Single<Boolean> deleteAllShares(String vehicleId) {
        return delete().url("/zus/vehicle/{vehicleId}/share")
                .addPathParams("vehicleId", vehicleId)
                .call(Boolean.class)
                .singleOrError();
    }

    Single<Boolean> deleteShare(String shareId) {
        return delete().url("/zus/share/{shareId}")
                .addPathParams("shareId", shareId)
                .call(Boolean.class)
                .singleOrError();
    }

    Single<List<FamilyShareWithDO>> sendInvitationEmail(String vehicleId, EmailsRequest emailsRequest) {
        return post2()
                .url("/zus/vehicle/{vehicleId}/share/invitation_email")
                .addPathParams("vehicleId", vehicleId)
                .addBodyParam(emailsRequest)
                .calls(FamilyShareWithDO.class)
                .singleOrError();
    }

    /**
     * Both request methods and both respond methods use the vehicle id as the first path segment;
     * the bind variants add the given uid as the bindVehicleId segment.
     */
    Single<Boolean> requestShare(String vehicleId, DeviceRequest deviceRequest) {
        return post2()
                .url("/zus/vehicle/{vehicleId}/share/request")
                .addPathParams("vehicleId", vehicleId)
                .addBodyParam(deviceRequest)
                .call(Boolean.class)
                .singleOrError();
    }

    /**
     * For example, vehicle "v1" and uid "b2" yield /zus/vehicle/v1/share/request/bind_vehicle/b2.
     */
    Single<Boolean> requestShareBindVehicle(String vehicleId, String uid, DeviceRequest deviceRequest) {
        return post2()
                .url("/zus/vehicle/{vehicleId}/share/request/bind_vehicle/{bindVehicleId}")
                .addPathParams("vehicleId", vehicleId)
                .addPathParams("bindVehicleId", uid)
                .addBodyParam(deviceRequest)
                .call(Boolean.class)
                .singleOrError();
    }

    /**
     * Answers a share request with a ShareResponse body; the server's reply is parsed as a
     * Boolean.
     */
    Single<Boolean> respondShare(String vehicleId, ShareResponse shareResponse) {
        return post2()
                .url("/zus/vehicle/{vehicleId}/share/response")
                .addPathParams("vehicleId", vehicleId)
                .addBodyParam(shareResponse)
                .call(Boolean.class)
                .singleOrError();
    }

    Single<Boolean> respondShareBindVehicle(String vehicleId, String uid, ShareResponse shareResponse) {
        return post2()
                .url("/zus/vehicle/{vehicleId}/share/response/bind_vehicle/{bindVehicleId}")
                .addPathParams("vehicleId", vehicleId)
                .addPathParams("bindVehicleId", uid)
                .addBodyParam(shareResponse)
                .call(Boolean.class)
                .singleOrError();
    }
}
