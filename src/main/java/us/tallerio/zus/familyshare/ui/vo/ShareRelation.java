package us.tallerio.zus.familyshare.ui.vo;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import us.tallerio.zus.familyshare.ui.FamilyShareListAdapter;

/**
 * One row of the family-share list: a share of the owner's vehicle with toEmail, seen by the user
 * currentEmail. Status 1 is an accepted share, 4 a label row and 5 the owner row; any other status
 * is an open invitation, which times out 72 hours after it was requested. Rows are equal when their
 * ids are.
 */
public class ShareRelation {
    public static final int STATUS_SHARED = 1;
    public static final int STATUS_LABEL = 4;
    public static final int STATUS_OWNER = 5;
    private static final long INVITE_HOURS = 72;

    private final String ownerEmail;
    private final String toEmail;
    private final String id;
    private final String currentEmail;
    private int status;
    private long requestAt;

    public ShareRelation(String ownerEmail, String toEmail, String id, int status, long requestAt,
                         String currentEmail) {
        this.ownerEmail = ownerEmail;
        this.toEmail = toEmail;
        this.id = id;
        this.status = status;
        this.requestAt = requestAt;
        this.currentEmail = currentEmail;
    }

    /**
     * The adapter's view type of this row.
     */
    public int getVOStatus() {
        switch (status) {
            case STATUS_SHARED:
                return FamilyShareListAdapter.VIEW_TYPE_SHAREE;
            case STATUS_LABEL:
                return FamilyShareListAdapter.VIEW_TYPE_LABEL;
            case STATUS_OWNER:
                return FamilyShareListAdapter.VIEW_TYPE_OWNER;
            default:
                return System.currentTimeMillis() - requestAt >= TimeUnit.HOURS.toMillis(INVITE_HOURS)
                        ? FamilyShareListAdapter.VIEW_TYPE_TIMEOUT : FamilyShareListAdapter.VIEW_TYPE_PENDING;
        }
    }

    public void updateRequestTime(long requestAt, int status) {
        this.requestAt = requestAt;
        this.status = status;
    }

    /**
     * The current user owns the vehicle.
     */
    public boolean isMine() {
        return TextUtils.equals(currentEmail, ownerEmail);
    }

    /**
     * The current user is the one this row shares the vehicle with.
     */
    public boolean isSharee() {
        return TextUtils.equals(currentEmail, toEmail);
    }

    /**
     * The row is neither the current user's vehicle nor the current user's share.
     */
    public boolean isOthers() {
        return !isMine() && !isSharee();
    }

    public String getAvatarOwnerName() {
        return ownerEmail;
    }

    public String getAvatarCurrentName() {
        return toEmail;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public String getToEmail() {
        return toEmail;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getRequestAt() {
        return requestAt;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ShareRelation && TextUtils.equals(id, ((ShareRelation) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
