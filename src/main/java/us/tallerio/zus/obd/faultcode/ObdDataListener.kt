/*
 * Receives raw OBD reply text, under a tag that identifies the listener.
 */
package us.tallerio.zus.obd.faultcode

interface ObdDataListener {
    fun getTag(): String

    fun onDataReceived(data: String)
}
