/*
 * The contract the submit screen calls to reserve a slot for one device's trouble code.
 */
package us.tallerio.zus.safety.ui.presenter

interface DtcReservation {

    fun reserveDTCId(deviceId:String,dtcId: String, map: Map<String, String>)

}
