/*
 * Two callbacks: one receives the UserInfo once the user is set up, and the other signals logout.
 */
package us.tallerio.zus.account.service;

import us.tallerio.zus.account.model.UserInfo;

public interface UserStateListener {

    void userInitFinish(UserInfo userInfo);

    void userLogout();
}
