/*
 * Keeps the recording-length setting under key "2003" as an index string, along with the
 * lower-cased option labels the device lists. setValue rebuilds the labels from a DcamStatus, and
 * getRecordLength maps the stored index back to one of them.
 */
package us.tallerio.zus.dcam.ui.setting.data

import us.tallerio.zus.dcam.ui.setting.data.status.DcamStatus
import java.util.TreeMap

class RecordLengthSetting(override var value: String = "0") : DeviceSetting<String> {

    private val valueMap = LinkedHashMap<Int, String>()
    var mRecordLengthValueRangeList = mutableListOf<String>()

    override fun key(): String {
        return "2003"
    }

    override fun setValue(deviceData: DcamStatus) {
        // Falls back to "0" when settingValues, the key or its entry is missing.
        value = deviceData.settingValues?.takeIf { it.containsKey(key()) }
                ?.let { it.getValue(key()) as String? } ?: "0"
        valueMap.clear()
        // Cleared before refilling so repeated updates do not duplicate entries; if the device
        // sends no options, the list stays empty.
        mRecordLengthValueRangeList.clear()
        deviceData.settingOptions?.takeIf { it.containsKey(key()) }
                ?.let { it.getValue(key()) as TreeMap<*, *>? }
                ?.also {
                    for ((k, v) in it) {
                        valueMap[k.toString().toInt()] = v.toString()
                        // Example: option texts "A", "B", "30" in key order become "a", "b",
                        // "30s".
                        v.toString().toLowerCase().let {
                            // the first two options are kept as they are, the rest get a seconds suffix
                            if (mRecordLengthValueRangeList.size < 2) {
                                mRecordLengthValueRangeList.add(it)
                            } else {
                                mRecordLengthValueRangeList.add(it + "s")
                            }
                        }
                    }
                }
    }

    fun getRecordLength(): String {
        // The index is a position in the key-ordered list and must parse as an Int; an index at or
        // beyond the list size returns an empty string.
        return if (value.toInt() < mRecordLengthValueRangeList.size) {
            mRecordLengthValueRangeList[value.toInt()]
        } else {
            ""
        }
    }

    /**
     * Stores the index locally only.
     */
    fun setRecordLengthIndex(index: Int) {
        value = index.toString()
    }

}
