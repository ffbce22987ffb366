/*
 * Captures the generic List<MaintenanceRecord> type so Gson can read the stored lists back.
 */
package us.tallerio.zus.timeline.data

import com.google.gson.reflect.TypeToken

class MaintenanceRecordListToken : TypeToken<List<MaintenanceRecord>>()
