/*
 * Dialog button listener that only dismisses the dialog it is attached to.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import android.content.DialogInterface

internal object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
