/*
 * Names each data set that can be synced, with its store key and the minimum gap between syncs,
 * which is five minutes unless given.
 */
package us.tallerio.zus.app.data

import java.util.concurrent.TimeUnit

enum class SyncTag(private val tag: String, private val syncIntervalMillisTime: Long = TimeUnit.MINUTES.toMillis(5)) {
    USER_INFO("user_info"),
    USER_CONFIG("user_config"),
    DISTURB_FREE_ZONE("disturb_free_zone"),
    SUBSCRIPTION("subscription"),
    MINING_HISTORY("mining_history"),
    MINING_TRADING_HISTORY("mining_trading_history"),
    VEHICLE_LIST("vehicle_list", TimeUnit.MINUTES.toMillis(1)),
    INSTALLATION("installation", TimeUnit.MINUTES.toMillis(1)),
    TOKEN("token", TimeUnit.DAYS.toMillis(30));

    fun update() {
        SyncControlStore.instance.updateSyncTime(tag)
    }

    fun needSync(): Boolean {
        // True only once strictly more than the interval has passed. After reset the stored time
        // is 0, so the gap is the whole clock value and a sync is due.
        return System.currentTimeMillis() - SyncControlStore.instance.getSyncTime(tag) > syncIntervalMillisTime
    }

    fun reset() {
        SyncControlStore.instance.resetSyncTime(tag)
    }
}
