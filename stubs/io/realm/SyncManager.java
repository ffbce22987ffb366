// Stand-in for Realm 4.x (not served here): holds the user store. Nothing is synchronised with a
// server; a sync configuration opens the same in-memory store as a local one.
package io.realm;

public final class SyncManager {

    private static UserStore userStore;

    private SyncManager() {
    }

    public static synchronized void setUserStore(UserStore store) {
        if (store == null) {
            throw new IllegalArgumentException("Non-null 'userStore' required.");
        }
        userStore = store;
    }
}
