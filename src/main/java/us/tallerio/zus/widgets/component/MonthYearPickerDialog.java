/*
 * Shows an AlertDialog with year and month NumberPickers inflated from a layout, then reports the
 * confirmed choice to a listener. Months arrive as 0-based Calendar values, are shown as 1 to 12,
 * and are converted back to 0-based on confirm. The showOnly methods hide one picker before
 * showing the dialog.
 */
package us.tallerio.zus.widgets.component;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

import us.tallerio.zus.elm327.R;

public class MonthYearPickerDialog {

    private static final int MIN_YEAR = 2016;
    private static final int MODE_YEAR_AND_MONTH = 1000;
    private static final int MODE_YEAR_ONLY = 2000;
    private static final int MODE_MONTH_ONLY = 3000;
    /**
     * Computed once when the class loads, so the upper year limit stays fixed for as long as the
     * process runs.
     */
    private static final int MAX_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    public interface OnMonthYearPickListener {
        void onMonthYearPick(int year, int month);
    }

    private Context context;
    private OnMonthYearPickListener listener;
    private int year;
    private int month;
    /**
     * showOnlyYear and showOnlyMonth change this for good, so later show() calls on the same
     * instance keep hiding that picker.
     */
    private int mode = MODE_YEAR_AND_MONTH;

    public MonthYearPickerDialog(Context context, OnMonthYearPickListener listener, int year, int month) {
        this.context = context;
        this.listener = listener;
        this.year = year;
        this.month = month;
    }

    private static NumberPicker setupPicker(View dialog, @IdRes int id, int min, int max, int value) {
        NumberPicker picker = (NumberPicker) dialog.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    public void showOnlyYear() {
        mode = MODE_YEAR_ONLY;
        show();
    }

    public void showOnlyMonth() {
        mode = MODE_MONTH_ONLY;
        show();
    }

    public void show() {
        final View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_month_year_picker, null);
        final NumberPicker yearPicker = setupPicker(dialog, R.id.year_picker, MIN_YEAR, MAX_YEAR, year);
        // The year wheel stops at its ends instead of wrapping from the latest year back to 2016.
        yearPicker.setWrapSelectorWheel(false);
        // A Calendar month of 2 is shown as 3.
        final NumberPicker monthPicker = setupPicker(dialog, R.id.month_picker, 1, 12, toDisplayMonth(month));

        // A hidden picker is still read on confirm, so it reports the value it started with.
        if (mode == MODE_YEAR_ONLY) {
            monthPicker.setVisibility(View.GONE);
        } else if (mode == MODE_MONTH_ONLY) {
            yearPicker.setVisibility(View.GONE);
        }

        new AlertDialog.Builder(context)
                .setView(dialog)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, confirm only closes the dialog.
                        if (listener == null) {
                            return;
                        }
                        final int year = yearPicker.getValue();
                        final int month = monthPicker.getValue();
                        // A picker value of 3 is reported as 2.
                        listener.onMonthYearPick(year, toZeroBasedMonth(month));
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    private int toDisplayMonth(int calendarMonth) {
        return calendarMonth + 1;
    }

    private int toZeroBasedMonth(int displayMonth) {
        return displayMonth - 1;
    }
}
