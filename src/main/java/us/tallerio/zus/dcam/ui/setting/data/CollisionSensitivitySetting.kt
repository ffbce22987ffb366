/*
 * Holds the collision-sensitivity choice under key "2011" as an index string, along with the
 * option titles the device reports. setValue refills both from a DcamStatus, and
 * getCollisionSensitivity then turns the stored index back into a display name.
 */
package us.tallerio.zus.dcam.ui.setting.data

import us.tallerio.zus.dcam.ui.setting.data.status.DcamStatus
import java.util.TreeMap

class CollisionSensitivitySetting(override var value: String = "0") : DeviceSetting<String> {

    private val valueMap = LinkedHashMap<Int, String>()
    var mCollisionSensitivityValueList = mutableListOf<String>()

    override fun key(): String {
        return "2011"
    }

    override fun setValue(deviceData: DcamStatus) {
        // A missing settingValues map, a missing key or a null entry all leave the value at "0".
        value = deviceData.settingValues?.takeIf { it.containsKey(key()) }
                ?.let { it.getValue(key()) as String? } ?: "0"
        // Clearing first keeps a repeated setValue from appending a second copy of the options.
        valueMap.clear()
        mCollisionSensitivityValueList.clear()
        deviceData.settingOptions?.takeIf { it.containsKey(key()) }
                ?.let { it.getValue(key()) as TreeMap<*, *>? }
                ?.also {
                    // A TreeMap iterates in key order, so list position follows the sorted option
                    // keys, and value is read as that position.
                    for ((k, v) in it) {
                        valueMap[k.toString().toInt()] = v.toString()
                        mCollisionSensitivityValueList.add(v.toString())
                    }
                }
    }

    fun getCollisionSensitivity(): String {
        // value must parse as an Int. An index at or past the list size returns an empty string,
        // and so does any index when no options were received.
        return if (value.toInt() < mCollisionSensitivityValueList.size) {
            val title = mCollisionSensitivityValueList[value.toInt()]
            // Example: index 1 with options ["Low","High"] picks "High". It returns the name of
            // the CollisionSensitivity constant whose title equals "High" ignoring case, or "High"
            // itself when none matches.
            CollisionSensitivity.values().find { it.title.equals(title, true) }
                    ?.name ?: title
        } else {
            ""
        }
    }

    fun getCollisionSensitivityIndex(): Int {
        return value.toInt()
    }

    /**
     * Only changes the local value; nothing in this class sends it to the device.
     */
    fun setCollisionSensitivityIndex(index: Int) {
        value = index.toString()
    }
}
