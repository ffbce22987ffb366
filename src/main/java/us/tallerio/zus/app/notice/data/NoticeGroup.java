package us.tallerio.zus.app.notice.data;

/**
 * Group for NoticeType
 * SYSTEM: system notices for the user, such as bluetooth being disabled
 * VEHICLE: warning of vehicle status
 */

public enum NoticeGroup {
    /**
     * NoticeType.getId adds ordinal times 10 to this base.
     */
    SYSTEM(100),
    VEHICLE(1000);

    private int minID;

    NoticeGroup(int minID) {
        this.minID = minID;
    }
    public int getMinID() {
        return minID;
    }
}
