package us.tallerio.zus.safety.ui

import android.view.View
import android.widget.TextView
import us.tallerio.zus.AppResources

/**
 * Opens the appointment date picker of the submit screen and writes the chosen date into the
 * view. Choosing today clears the chosen time, as a past slot may have been picked.
 */
internal class DateClickListener(private val dateView: TextView,
                                 private val activity: SafetyIssueSubmitActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val timeView = activity.findViewById<TextView>(AppResources.ViewIds.tvTime)!!
        activity.appointmentPicker.showDatePickerDialog(activity, dateView.text, timeView.text.toString()) { dateString, isCurrent ->
            dateView.text = dateString
            if (isCurrent) {
                timeView.text = ""
            }
            activity.updateSubmitButton()
        }
    }
}
