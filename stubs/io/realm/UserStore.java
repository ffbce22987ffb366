// Stand-in for Realm 4.x (not served here): where sync users are kept (the project supplies its
// own).
package io.realm;

import java.util.Collection;

public interface UserStore {

    void put(SyncUser user);

    SyncUser get(String identity);

    void remove(String identity);

    Collection<SyncUser> allUsers();

    boolean isActive(String identity);

    SyncUser getCurrent();
}
