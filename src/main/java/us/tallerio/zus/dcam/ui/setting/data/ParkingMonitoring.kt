/*
 * Pairs the two parking-monitoring states used here with their device codes.
 */
package us.tallerio.zus.dcam.ui.setting.data

enum class ParkingMonitoring(val value: String) {
    OFF("0"),
    Medium("2")
}
