/*
 * Contract for share actions whose optional string callback defaults to null.
 */
package us.tallerio.zus.share.ui

/**
 * Action handler for share
 */
interface ShareHandler {

    fun execute(onScriptCallback: ((String) -> Unit)? = null)

    companion object {
        const val shareType = "share"
    }
}
