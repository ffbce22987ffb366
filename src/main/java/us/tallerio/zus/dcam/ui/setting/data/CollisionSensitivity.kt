package us.tallerio.zus.dcam.ui.setting.data

import us.tallerio.zus.elm327.R
import us.tallerio.zus.util.ResourceUtils

/**
 * The camera's collision (G-sensor) sensitivity options. title is the option text the camera
 * reports; the row shows the constant's name and, when selected, the remark.
 */
enum class CollisionSensitivity(val title: String, private val remarkRes: Int) {
    Off("OFF", R.string.dcam_collision_off_remark),
    Low("LOW", R.string.dcam_collision_low_remark),
    Medium("MED", R.string.dcam_collision_medium_remark),
    High("HIGH", R.string.dcam_collision_high_remark);

    val remark: String
        get() = ResourceUtils.getString(remarkRes)
}
