/*
 * Refreshes the token through AppDataRepository once the TOKEN tag's 30-day interval has passed,
 * and logs each attempt.
 */
package us.tallerio.zus.app.sync

import timber.log.Timber
import us.tallerio.base.data.sync.SyncTask
import us.tallerio.zus.app.data.AppDataRepository
import us.tallerio.zus.app.data.SyncTag

class TokenSyncer : SyncTask {
    override fun sync() {
        Timber.d("token is sync in background")
        if (!SyncTag.TOKEN.needSync()) return
        Timber.d("token is refreshing")
        AppDataRepository().refreshToken()
    }

    /**
     * Returns a fixed name that matches TOKEN's store key.
     */
    override fun tag(): String {
        return "token"
    }
}
