/*
 * Runs the date and time dialogs for booking an appointment and reports each choice through a
 * callback. Dates run from today through six days ahead, and start at tomorrow after 19:00;
 * Sundays are moved off both ends of the range and rejected when chosen. Times are 20-minute slots
 * from 08:00 to 19:00, cut to slots not yet past when the chosen date is today. One dialog of each
 * kind is kept in a field; a new call dismisses the old one, and onDestroy dismisses both.
 */
package us.tallerio.zus.safety.appointment

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Build
import android.view.View
import android.widget.DatePicker
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.elm327.R
import us.tallerio.zus.mine.math.TimeFormatter
import us.tallerio.zus.util.LanguageManager
import us.tallerio.zus.util.ResourceUtils

class AppointmentPicker {
    private var timePickerDialog: MaterialDialog? = null
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Used to parse today's date joined with a chosen "HH:mm" time, in the locale from
     * LanguageManager.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm", LanguageManager.getCustomLocale())

    /**
     * An empty selectedDateStr shows every slot; the callback gets the dialog, the row view, the
     * index and the "HH:mm" text.
     */
    fun showTimePickerDialog(activity: Activity, selectedDateStr: String, setTimeCallback: (Dialog, View, Int, CharSequence) -> Unit) {
        timePickerDialog?.dismiss()
        // The slots are timestamps on today's date, so only their clock times are used for the
        // labels.
        val timeSlots = filterFutureTimes(selectedDateStr, timeSlots())

        val timeSlotSequenceList = ArrayList<String>(timeSlots.size)
        for (startTime in timeSlots) {
            val item = Calendar.getInstance()
            item.time = Date(startTime)
            val hour = formatTimeUnit(item, Calendar.HOUR_OF_DAY)
            val minute = formatTimeUnit(item, Calendar.MINUTE)
            timeSlotSequenceList.add("$hour:$minute")
        }
        timePickerDialog = MaterialDialog.Builder(activity)
                .items(timeSlotSequenceList)
                .itemsGravity(GravityEnum.CENTER)
                .itemsCallback(ListSelectionListener(setTimeCallback))
                .build()
        timePickerDialog?.show()
    }

    private fun formatTimeUnit(item: Calendar, unit: Int): String {
        val timeUnit = item.get(unit)
        // Pads single digits, e.g. 8 becomes "08" and 0 becomes "00".
        return if (timeUnit >= 10) timeUnit.toString() else "0" + timeUnit
    }

    /**
     * Returns the list unchanged unless s parses to today, in which case slots already past are
     * dropped; at 10:05 the first slot left is 10:20.
     */
    private fun filterFutureTimes(s: String, list: List<Long>): List<Long> {
        if (s.isNotEmpty()) {
            val selectedDate = TimeFormatter.formatString2Date(s)
            val today = Calendar.getInstance()
            if (isSameDay(selectedDate, today)) {
                return list.filterTo(ArrayList()) { it >= Date().time }
            }
        }
        return list
    }

    fun showDatePickerDialog(activity: Activity, oriDateText: CharSequence, selectedTimeStr: String, setDateCallback: (String, Boolean) -> Unit) {
        datePickerDialog?.dismiss()
        // An empty text opens the dialog on today; otherwise the earlier chosen date is shown
        // first.
        val oriCalendar = if (oriDateText.isEmpty()) Calendar.getInstance() else TimeFormatter.formatString2Date(oriDateText.toString())

        val datePickerDialog = DatePickerDialog(activity,
                DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, month: Int, dayOfMonth: Int -> onDateSelected(year, month, dayOfMonth, selectedTimeStr, setDateCallback) },
                oriCalendar.get(Calendar.YEAR),
                oriCalendar.get(Calendar.MONTH),
                oriCalendar.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.datePicker.minDate = minSelectableDate()
        datePickerDialog.datePicker.maxDate = maxSelectableDate()
        // From O on, DateChangedListener snaps Sunday picks back while the user is choosing; on
        // every version, onDateSelected rejects a Sunday when the date is confirmed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            datePickerDialog.datePicker.setOnDateChangedListener(DateChangedListener(datePickerDialog, this, oriCalendar))
        }
        datePickerDialog.show()
        // The local variable shadows the field, so the dialog is saved here for the next call and
        // for onDestroy.
        this.datePickerDialog = datePickerDialog
    }

    /**
     * Internal so that DateChangedListener can call it; it moves the picker back to oriCalendar's
     * date and shows the Sunday message.
     */
    internal fun revertIfSunday(picker: DatePicker, year: Int, month: Int, day: Int, oriCalendar: Calendar) {
        if (dayOfWeek(year, month, day) == Calendar.SUNDAY) {
            picker.updateDate(oriCalendar.get(Calendar.YEAR), oriCalendar.get(Calendar.MONTH), oriCalendar.get(Calendar.DAY_OF_MONTH))
            Parrot.chirp(ResourceUtils.getString(R.string.appoint_sunday_invalid))
        }
    }

    private fun minSelectableDate(): Long {
        val result = Calendar.getInstance()

        if (isAfterCutoff()) {
            result.add(Calendar.DAY_OF_MONTH, 1)
        }

        // Applied after the cutoff step, so Saturday at 20:00 moves to Sunday and then on to
        // Monday.
        if (result.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            result.add(Calendar.DAY_OF_MONTH, 1)
        }

        return result.timeInMillis
    }

    // Whether the current time is past 19:00 today
    private fun isAfterCutoff(): Boolean {
        val cutoff = Calendar.getInstance()
        cutoff.set(Calendar.HOUR_OF_DAY, 19)
        cutoff.set(Calendar.MINUTE, 0)
        cutoff.set(Calendar.SECOND, 0)
        cutoff.set(Calendar.MILLISECOND, 0)

        // Strictly later than 19:00:00.000, so 19:00 exactly still allows today.
        return Date().time > cutoff.timeInMillis
    }

    private fun maxSelectableDate(): Long {
        val result = Calendar.getInstance()
        // Six days from now; if that lands on a Sunday, it steps back to Saturday.
        result.time = Date(Date().time + TimeUnit.DAYS.toMillis(6))

        if (result.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            result.add(Calendar.DAY_OF_MONTH, -1)
        }

        return result.timeInMillis
    }

    /**
     * Calls function with the date text and a flag; the flag is true only when the date is today
     * and selectedTimeStr is already past, and a Sunday gives ("", false).
     */
    private fun onDateSelected(year: Int, month: Int, dayOfMonth: Int, selectedTimeStr: String, function: (String, Boolean) -> Unit) {
        if (dayOfWeek(year, month, dayOfMonth) == Calendar.SUNDAY) {
            Parrot.chirp(ResourceUtils.getString(R.string.appoint_sunday_invalid))
            function("", false)
        } else {
            val selectedDateStr = TimeFormatter.formatDate2String(year, month, dayOfMonth)
            if (selectedTimeStr.isEmpty()) {
                function(selectedDateStr, false)
                return
            }

            val selectedCalendar = Calendar.getInstance()
            selectedCalendar.set(Calendar.YEAR, year)
            selectedCalendar.set(Calendar.MONTH, month)
            selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val currentCalendar = Calendar.getInstance()
            if (isSameDay(selectedCalendar, currentCalendar)) {
                // Joins today's date with the chosen time, e.g. "09:00" picked at 10:00 today
                // parses earlier than now, so the flag is true.
                val dateWithCurrentTime = dateFormatter.parse(TimeFormatter.formatDate2String(currentCalendar) + " " + selectedTimeStr)
                if (dateWithCurrentTime.time < Date().time) {
                    function(selectedDateStr, true)
                } else {
                    function(selectedDateStr, false)
                }
            } else {
                function(selectedDateStr, false)
            }
        }
    }

    // 20-minute slots from 08:00 to 19:00 today
    private fun timeSlots(): List<Long> {
        val timeSlotIntervalBounds = ArrayList<Long>()
        val timeSlots = ArrayList<Long>()

        val temp = Calendar.getInstance()
        temp.set(Calendar.HOUR_OF_DAY, 8)
        temp.set(Calendar.MINUTE, 0)
        temp.set(Calendar.SECOND, 0)
        temp.set(Calendar.MILLISECOND, 0)
        timeSlotIntervalBounds.add(temp.timeInMillis)
        temp.set(Calendar.HOUR_OF_DAY, 19)
        timeSlotIntervalBounds.add(temp.timeInMillis)
        val timeSlotIntervalInMillis = TimeUnit.MINUTES.toMillis(20)
        var j = timeSlotIntervalBounds.first()
        // The bound is inclusive, so 08:00 through 19:00 in 20-minute steps gives 34 slots, the
        // last being 19:00.
        while (j <= timeSlotIntervalBounds.last()) {
            timeSlots.add(j)
            j += timeSlotIntervalInMillis
        }

        return timeSlots
    }

    /**
     * Compares only year, month and day, so the time of day on either calendar is ignored.
     */
    private fun isSameDay(selectedDate: Calendar, today: Calendar): Boolean {
        return selectedDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && selectedDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && selectedDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Only the date fields are set, and the weekday is taken from the result.
     */
    private fun dayOfWeek(year: Int, month: Int, dayOfMonth: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        return calendar.get(Calendar.DAY_OF_WEEK)
    }

    /**
     * Both dialogs are dismissed; call this when the owning screen is torn down.
     */
    fun onDestroy() {
        timePickerDialog?.dismiss()
        datePickerDialog?.dismiss()
    }
}
