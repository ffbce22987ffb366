/*
 * Shared positive-button listener, used by the withdrawal success dialog, that posts a
 * WithdrawalEvent carrying true and then opens MiningBalanceActivity.
 */
package us.tallerio.zus.mine.ui.withdrawal

import android.app.Dialog
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog
import us.tallerio.zus.mine.ui.event.WithdrawalEvent
import us.tallerio.zus.mine.ui.main.MiningBalanceActivity

internal object DialogPositiveHandler : ZusCommonDialog.PositiveListener {

    override fun onPositive(dialog: Dialog) {
        WithdrawalEvent(true).post()
        MiningBalanceActivity.start()
    }
}
