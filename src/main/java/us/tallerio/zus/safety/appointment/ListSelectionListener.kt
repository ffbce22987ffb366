/*
 * Wraps a Kotlin function as the dialog library's list callback, passing the dialog, row view,
 * index and text of the chosen item through unchanged.
 */
package us.tallerio.zus.safety.appointment

import android.app.Dialog
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

internal class ListSelectionListener(private val callback: (Dialog, View, Int, CharSequence) -> Unit) : MaterialDialog.ListCallback {
    override fun onSelection(dialog: MaterialDialog, itemView: View, position: Int, text: CharSequence) {
        callback(dialog, itemView, position, text)
    }
}
