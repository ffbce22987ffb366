package us.tallerio.zus.safety.ui

import android.view.View
import android.widget.TextView
import us.tallerio.zus.AppResources

/**
 * Opens the appointment time picker of the submit screen for the chosen date and writes the
 * chosen slot into the view.
 */
internal class TimeClickListener(private val timeView: TextView,
                                 private val activity: SafetyIssueSubmitActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val dateView = activity.findViewById<TextView>(AppResources.ViewIds.tvDate)!!
        activity.appointmentPicker.showTimePickerDialog(activity, dateView.text.toString()) { _, _, _, timeString ->
            timeView.text = timeString
            activity.updateSubmitButton()
        }
    }
}
