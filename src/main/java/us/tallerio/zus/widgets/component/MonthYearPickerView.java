/*
 * Text view that shows a month and year as "MMMM yyyy" in the app's chosen language. A tap opens
 * MonthYearPickerDialog seeded with the shown date. The picked values update the calendar, the
 * text and the stored fields, and then the change listener is called. Months are 0-based Calendar
 * values throughout.
 */
package us.tallerio.zus.widgets.component;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import us.tallerio.zus.util.LanguageManager;

public class MonthYearPickerView extends AppCompatTextView implements View.OnClickListener {

    public interface OnMonthYearChangedListener {
        void onMonthYearChanged(int month, int year);
    }

    private Calendar calendar;
    private int year;
    private int month;
    private SimpleDateFormat dateFormat;
    private MonthYearPickerView.OnMonthYearChangedListener listener;

    public MonthYearPickerView(Context context) {
        super(context);
        init();
    }

    public MonthYearPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonthYearPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The view handles its own clicks; a later setOnClickListener call would replace this.
        this.setOnClickListener(this);

        calendar = Calendar.getInstance(Locale.getDefault());
        dateFormat = new SimpleDateFormat("MMMM yyyy", LanguageManager.getCustomLanguage().getLocale());
        // Starts on the current month; no listener exists yet, so nothing is notified.
        updateMonthYearText(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }

    @Override
    public void onClick(View v) {
        new MonthYearPickerDialog(getContext(), new MonthYearPickerDialog.OnMonthYearPickListener() {
            @Override
            public void onMonthYearPick(int year, int month) {
                updateMonthYearText(year, month);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)).show();
    }

    public void setOnMonthYearChangedListener(OnMonthYearChangedListener listener) {
        this.listener = listener;
    }

    public void updateMonthYearText(int year, int month) {
        this.year = year;
        this.month = month;

        // Day is set to 1 before the month, so a date on the 31st does not roll into the following
        // month when switching to a shorter one.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        Date date = calendar.getTime();

        this.setText(dateFormat.format(date));
        notifyListener();
    }

    public void notifyListener(){
        if (listener == null) {
            return;
        }

        // The listener receives the month first and the year second, the reverse order of
        // getYearMonth.
        listener.onMonthYearChanged(month, year);
    }

    public int[] getYearMonth() {
        // Returns a new array on each call, as {year, month} with a 0-based month.
        return new int[]{year, month};
    }
}
