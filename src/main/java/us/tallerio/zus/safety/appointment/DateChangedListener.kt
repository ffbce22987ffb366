/*
 * Sends each date change in the appointment date dialog to AppointmentPicker.revertIfSunday, which
 * moves the dialog's own picker back to the original date when the user picks a Sunday.
 */
package us.tallerio.zus.safety.appointment

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.util.Calendar

internal class DateChangedListener(private val dialog: DatePickerDialog,
                                   private val appointmentPicker: AppointmentPicker,
                                   private val oriCalendar: Calendar) : DatePicker.OnDateChangedListener {
    override fun onDateChanged(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        appointmentPicker.revertIfSunday(dialog.datePicker, year, month, dayOfMonth, oriCalendar)
    }
}
