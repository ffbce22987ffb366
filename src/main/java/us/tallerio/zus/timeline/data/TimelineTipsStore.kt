/*
 * Setter calls stamp the current time in milliseconds. Tire check and feedback each keep a single
 * timestamp that later calls overwrite. Maintenance and safety recall calls append to a JSON list
 * per vehicle by loading, adding and writing the whole list back. findAllTipsEntity later reads
 * every kind back, keeps only entries strictly inside (from, to), and turns them into TipsCard
 * objects, passing extra fields in a string map. All state lives in one preferences file, and
 * instance hands out one shared store.
 */
package us.tallerio.zus.timeline.data

import us.tallerio.zus.app.tool.SharedPrefsWrapper
import us.tallerio.zus.timeline.data.card.TipsCard
import us.tallerio.zus.util.GsonProvider

/**
 * Keeps the times at which timeline tips were raised, per vehicle, in local preferences
 * and builds the tips cards that fall into a given period of time.
 */
class TimelineTipsStore {
    /**
     * Every key is a prefix constant below, joined with the vehicle id where one is used.
     */
    private val preferences = SharedPrefsWrapper(PREFS_NAME)

    /**
     * Overwrites the earlier time, so only the latest tire check reminder for the vehicle can show
     * up.
     */
    fun setTireCheckRemind(vehicleId: String) {
        preferences.putLong(tireCheckKey(vehicleId), System.currentTimeMillis())
    }

    /**
     * The feedback key has no vehicle id, so one timestamp is shared by every vehicle's tips.
     */
    fun setFeedbackRemind() {
        preferences.putLong(FEEDBACK_KEY, System.currentTimeMillis())
    }

    /**
     * Records are never replaced or removed here, so repeated calls with the same dtcId keep every
     * occurrence.
     */
    fun setMaintenance(vehicleId: String, dtcId: String, distance: Int, alertMsg: String?) {
        val list = loadMaintenanceRecords(vehicleId) ?: mutableListOf()
        list.add(MaintenanceRecord(dtcId, distance, System.currentTimeMillis(), alertMsg))
        preferences.putString(maintenanceKey(vehicleId), GsonProvider.getGson().toJson(list))
    }

    /**
     * Returns null when Gson yields no list; callers treat null as an empty list.
     */
    private fun loadMaintenanceRecords(vehicleId: String): MutableList<MaintenanceRecord>? {
        return GsonProvider.getGson().fromJson<MutableList<MaintenanceRecord>>(preferences.obtainString(
                maintenanceKey(vehicleId), ""
        ), MaintenanceRecordListToken().type)
    }

    /**
     * Uses the same append pattern as setMaintenance; reason is stored as the record's alertMsg.
     */
    fun setSafetyRecall(vehicleId: String, dtcId: String, reason: String?, bulletinId: String?) {
        val list = loadSafetyRecallRecords(vehicleId) ?: mutableListOf()
        list.add(SafetyRecallRecord(dtcId, reason, bulletinId, System.currentTimeMillis()))
        preferences.putString(safetyRecallKey(vehicleId), GsonProvider.getGson().toJson(list))
    }

    private fun loadSafetyRecallRecords(vehicleId: String): MutableList<SafetyRecallRecord>? {
        return GsonProvider.getGson().fromJson<MutableList<SafetyRecallRecord>>(preferences.obtainString(
                safetyRecallKey(vehicleId), ""
        ), SafetyRecallRecordListToken().type)
    }

    /**
     * Picks the first record with a matching dtcId, or else the last appended one. For stored [A,
     * B], asking for C returns B. Null comes back only when the list is missing or empty.
     */
    fun getSafetyRecall(vehicleId: String, dtcId: String): SafetyRecallRecord? {
        loadSafetyRecallRecords(vehicleId)?.takeIf { it.isNotEmpty() }?.run {
            return find { it.dtcId == dtcId } ?: last()
        }
        return null
    }

    /**
     * Cards come in fixed order: tire check, feedback, maintenance in stored order, then recalls.
     * Nothing here sorts them by time.
     */
    fun findAllTipsEntity(vehicleId: String, from: Long, to: Long): List<TipsCard> {
        val list = mutableListOf<TipsCard>()
        tireCheckEntity(vehicleId, from, to)?.run { list.add(this) }
        feedbackEntity(from, to)?.run { list.add(this) }
        list.addAll(maintenanceEntities(vehicleId, from, to))
        list.addAll(safetyRecallEntities(vehicleId, from, to))
        return list
    }

    private fun tireCheckEntity(vehicleId: String, from: Long, to: Long): TipsCard? {
        val tireCheckRemindTime = preferences.obtainLong(tireCheckKey(vehicleId), 0L)
        // Both bounds are exclusive and 0 means never set. With from=1000 and to=2000, a time of
        // 1500 is kept, while 1000 and 2000 are dropped.
        if (tireCheckRemindTime != 0L && tireCheckRemindTime > from && tireCheckRemindTime < to) {
            return TipsCard(TipsCardType.TIRE_CHECK, tireCheckRemindTime)
        }
        return null
    }

    private fun maintenanceEntities(vehicleId: String, from: Long, to: Long): List<TipsCard> {
        val records = loadMaintenanceRecords(vehicleId)
        val list = mutableListOf<TipsCard>()
        records?.forEach {
            if (it.time != 0L && it.time > from && it.time < to) {
                val map = mutableMapOf<String, String>()
                map[DTC_ID_KEY] = it.dtcId
                // Despite the key name, the value is the record's distance as text, so 5000
                // becomes "5000".
                map[MAINTENANCE_TYPE_KEY] = it.distance.toString()
                // The alert message key is only present when the record has one, so readers of the
                // map must allow it to be missing.
                it.alertMsg?.run { map[ALERT_MSG_KEY] = this }
                list.add(TipsCard(TipsCardType.MAINTENANCE, it.time, map))
            }
        }
        return list
    }

    private fun feedbackEntity(from: Long, to: Long): TipsCard? {
        val feedbackTime = preferences.obtainLong(FEEDBACK_KEY, 0L)
        if (feedbackTime != 0L && feedbackTime > from && feedbackTime < to) {
            return TipsCard(TipsCardType.FEEDBACK, feedbackTime)
        }
        return null
    }

    /**
     * Prefix and id are joined with no separator, so vehicle "v1" gives "maintenancev1" but
     * "tire_check_v1".
     */
    private fun tireCheckKey(vehicleId: String) = "$TIRE_CHECK_KEY_PREFIX$vehicleId"
    private fun maintenanceKey(vehicleId: String) = "$MAINTENANCE_KEY_PREFIX$vehicleId"
    private fun safetyRecallKey(vehicleId: String) = "$SAFETY_RECALL_KEY_PREFIX$vehicleId"

    private fun safetyRecallEntities(vehicleId: String, from: Long, to: Long): List<TipsCard> {
        val recallRecords = loadSafetyRecallRecords(vehicleId)
        val list = mutableListOf<TipsCard>()
        recallRecords?.forEach {
            if (it.time != 0L && it.time > from && it.time < to) {
                val map = mutableMapOf<String, String>()
                map[DTC_ID_KEY] = it.dtcId
                it.alertMsg?.run { map[ALERT_MSG_KEY] = this }
                // The bulletin key is added only when an id was stored.
                it.bulletinId?.run { map[BULLETIN_ID_KEY] = this }
                list.add(TipsCard(TipsCardType.SAFETY_RECALL, it.time, map))
            }
        }
        return list
    }

    companion object {
        /**
         * Backing field for instance. It is public and mutable, so outside code can replace or
         * clear the shared store.
         */
        var store: TimelineTipsStore? = null

        const val PREFS_NAME = "timeline_tips"
        const val TIRE_CHECK_KEY_PREFIX = "tire_check_"
        const val FEEDBACK_KEY = "feedback"
        const val MAINTENANCE_KEY_PREFIX = "maintenance"
        const val SAFETY_RECALL_KEY_PREFIX = "safetyRecall"
        const val DTC_ID_KEY = "dtcId"
        /**
         * Same text as MAINTENANCE_KEY_PREFIX, but this one keys the card's extra map, not a
         * preferences entry.
         */
        const val MAINTENANCE_TYPE_KEY = "maintenance"
        const val ALERT_MSG_KEY = "alertMsg"
        const val BULLETIN_ID_KEY = "bulletin_id"

        /**
         * Created on the first access and reused after that, through a plain check-then-assign
         * with no locking.
         */
        @JvmStatic
        val instance: TimelineTipsStore
            get() = store ?: TimelineTipsStore().also { store = it }
    }
}
