/*
 * Shared bundle key carrying the vehicle id between dash camera screens.
 */
package us.tallerio.zus.dcam

object DCamArgs {
    const val ARG_KEY = "zus:arg"
}
