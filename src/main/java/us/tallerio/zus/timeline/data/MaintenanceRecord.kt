/*
 * One maintenance tip occurrence, stored by Gson inside a per-vehicle JSON list.
 */
package us.tallerio.zus.timeline.data

class MaintenanceRecord(val dtcId: String, val distance: Int, val time: Long, var alertMsg: String?)
