/*
 * Event carrying an avatar and, optionally, an owner email. Both start as empty strings, so with
 * the one-argument constructor getGetOwnerEmail returns an empty string.
 */
package us.tallerio.zus.app.ui.event;

import us.tallerio.zus.app.eventbus.ActionTrigger;

public class UserInfoEvent extends ActionTrigger {
    private String avatar = "";
    private String ownerEmail = "";

    public UserInfoEvent(String avatar) {
        this.avatar = avatar;
    }

    public UserInfoEvent(String avatar, String ownerEmail) {
        this.avatar = avatar;
        this.ownerEmail = ownerEmail;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGetOwnerEmail() {
        return this.ownerEmail;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
