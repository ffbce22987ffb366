/*
 * Clears all local history or only older entries, and syncs history as an Observable of RxVoid.
 */
package us.tallerio.zus.app.domain.interfactor;

import io.reactivex.Observable;

import us.tallerio.base.rx.RxVoid;

public interface HistorySyncManager {

    void clearAllLocalHistory();

    void checkAndClearOldLocalHistory();

    Observable<RxVoid> syncHistory();

}
