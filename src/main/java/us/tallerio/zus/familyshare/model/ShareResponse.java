package us.tallerio.zus.familyshare.model;

import com.google.gson.annotations.SerializedName;

/**
 * The owner's answer to a share request: who asked (user id, or email when the id is unknown) and
 * whether the request is accepted.
 */
public class ShareResponse {

    @SerializedName("request_user_id")
    private String requestUserId;
    @SerializedName("request_user_email")
    private String requestUserEmail;
    @SerializedName("accept")
    private boolean accept;

    public ShareResponse(String requestUserId, String requestUserEmail, boolean accept) {
        this.requestUserId = requestUserId;
        this.requestUserEmail = requestUserEmail;
        this.accept = accept;
    }
}
