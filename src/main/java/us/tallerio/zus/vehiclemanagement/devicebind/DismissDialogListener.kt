/*
 * Dialog button listener that dismisses its dialog and does nothing else.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
