/*
 * One safety recall tip occurrence, stored by Gson inside a per-vehicle JSON list.
 */
package us.tallerio.zus.timeline.data

class SafetyRecallRecord(val dtcId: String, val alertMsg: String?, val bulletinId: String?, val time: Long)
