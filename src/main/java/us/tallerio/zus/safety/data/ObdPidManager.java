/*
 * Looks up OBD PID entries by code in a read-only Realm that ships as an app asset. A single
 * lazily created manager serves all callers. Each thread opens its own Realm on its first query
 * and reuses it after that.
 */
package us.tallerio.zus.safety.data;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import us.tallerio.zus.safety.data.entity.ObdPid;

public class ObdPidManager {

    private static ObdPidManager instance;
    /**
     * Realm instances may only be used on the thread that opened them, so each thread caches its
     * own here.
     */
    private final ThreadLocal<Realm> realms = new ThreadLocal<>();
    private final RealmConfiguration realmConfig = new RealmConfiguration.Builder()
            .name("obd_pid.realm")
            .assetFile("obd_pid.realm")
            .modules(new ObdModule())
            .readOnly()
            .build();

    private ObdPidManager() {
    }

    public static ObdPidManager getInstance() {
        if (instance == null) {
            synchronized (ObdPidManager.class) {
                instance = new ObdPidManager();
            }
        }
        return instance;
    }

    public ObdPid queryObdPid(String code) {
        Realm realm = realms.get();
        if (realm == null) {
            realm = Realm.getInstance(realmConfig);
            realms.set(realm);
        }
        // Returns null when no row has this code, and a found object stays tied to the calling
        // thread's Realm.
        return realm.where(ObdPid.class).equalTo("code", code).findFirst();
    }
}
