package us.tallerio.zus.dcam.ui.entity;

/**
 * Row telling the camera's issue (no card, card full, not connected, ...) above the list.
 */
public class IssueEntity extends DCEntity {

    public DCIssue mIssue;

    public IssueEntity(DCIssue issue) {
        mIssue = issue;
    }

    @Override
    public int getItemType() {
        return TYPE_ISSUE;
    }
}
