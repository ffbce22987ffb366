/*
 * Keeps, for each tag, the wall-clock millisecond time of its last sync in a store named
 * sync_control. SyncTag reads and writes these times through one shared instance.
 */
package us.tallerio.zus.app.data

import kotlin.LazyThreadSafetyMode
import us.tallerio.zus.app.tool.SharedPrefsWrapper

class SyncControlStore {

    private val store: SharedPrefsWrapper

    init {
        store = SharedPrefsWrapper(STORE_NAME)
    }

    fun updateSyncTime(tag: String) {
        store.putLong(toStoreKey(tag), System.currentTimeMillis())
    }

    fun getSyncTime(tag: String): Long {
        return store.obtainLong(toStoreKey(tag), 0)
    }

    fun resetSyncTime(tag: String) {
        store.putLong(toStoreKey(tag), 0)
    }


    fun clearAll() {
        store.cleanAll()
    }

    /**
     * Prefixes every key, so the tag user_info is stored under sync_control_user_info.
     */
    private fun toStoreKey(tag: String): String {
        return "sync_control_$tag"
    }

    companion object {
        const val STORE_NAME = "sync_control"

        /**
         * Built once under a lock, so concurrent first callers share one store.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SyncControlStore() }
    }


}
