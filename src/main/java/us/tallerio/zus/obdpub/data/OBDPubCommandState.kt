/*
 * Lifecycle states recorded for each wrapped OBD command, starting at NEW.
 */
package us.tallerio.zus.obdpub.data

enum class OBDPubCommandState {
    NEW,
    RUNNING,
    FINISHED,
    EXECUTION_ERROR,
    BROKEN_PIPE,
    QUEUE_ERROR,
    NOT_SUPPORTED
}
