/*
 * Contract for app start-up. appInit or appInitAsync starts initialisation, progress is published
 * as AppCreateState values, and a migration flag is read and set.
 */
package us.tallerio.zus.app.domain.interfactor;

import io.reactivex.Observable;

import us.tallerio.base.rx.RxVoid;

public interface IAppManager {

    enum AppCreateState {
        SYNCING,
        USER_LOGINED,
        NO_LOCAL_USER,
        UNKNOWN_ERROR,
        COMPLETE,
    }

    void appInitAsync();

    void appInit(boolean fromStampSync);

    Observable<AppCreateState> getAppCreateSource();

    boolean haveMigrated();

    void setHaveMigrated();

    Observable<RxVoid> manualReInit();

    Observable<RxVoid> sync();
}
