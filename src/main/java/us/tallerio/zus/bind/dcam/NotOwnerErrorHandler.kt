/*
 * Handles the not-owner bind error by showing the sharer edit tip message and then running a new
 * BindAction.
 */
package us.tallerio.zus.bind.dcam

import us.tallerio.zus.api.common.exception.ApiException
import us.tallerio.zus.api.common.exception.handle.CaseHandler
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.bind.BindAction
import us.tallerio.zus.elm327.R

object NotOwnerErrorHandler : CaseHandler {
    override fun handle(e: ApiException) {
        Parrot.chirp(R.string.family_share_sharer_edit_tip)
        BindAction().action()
    }
}
