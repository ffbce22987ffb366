/*
 * Declares a Realm module whose schema holds only ObdPid, for ObdPidManager's Realm configuration.
 */
package us.tallerio.zus.safety.data;

import io.realm.annotations.RealmModule;
import us.tallerio.zus.safety.data.entity.ObdPid;

@RealmModule(classes = {ObdPid.class})
public class ObdModule {
}
