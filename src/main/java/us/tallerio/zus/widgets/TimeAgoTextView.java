/*
 * Shows a timestamp after a fixed prefix: elapsed hours and minutes when the time lies within the
 * last day, otherwise a full date and time whose 12 or 24 hour form follows the device setting.
 * The time comes from setTimeAt or from numeric initial text, is kept in timeAt with -1 meaning
 * unset, and is saved and restored with the view state.
 */
package us.tallerio.zus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.util.LanguageManager;
import us.tallerio.zus.util.PluralFormatter;

public class TimeAgoTextView extends AppCompatTextView {
    private static final String KEY_SUPER_STATE = "state_super";
    private static final String KEY_TIME_AT = "state_time_at";

    /**
     * Both patterns use the app's custom locale; formatAbsolute picks one on each call.
     */
    private final DateFormat dateFormat24 = new SimpleDateFormat("HH: mm: ss MMM d yyyy", LanguageManager.getCustomLocale());
    private final DateFormat dateFormat12 = new SimpleDateFormat("hh: mm: ss aa MMM d yyyy", LanguageManager.getCustomLocale());
    private String prefix;

    protected long timeAt = -1;

    public TimeAgoTextView(Context context) {
        super(context);
        readAttributes(null);
    }

    public TimeAgoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public TimeAgoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.TimeAgoTextView);
        prefix = styledAttributes.getString(0);
        if (TextUtils.isEmpty(prefix)) {
            prefix = "";
        }

        styledAttributes.recycle();

        // Initial layout text that parses as a long becomes timeAt; any other text leaves -1 and
        // stays shown unchanged.
        try {
            this.timeAt = Long.valueOf(getText().toString());
        } catch (Exception ignored) {
        }
    }

    protected String getFormattedTime() {
        long difference = System.currentTimeMillis() - timeAt;
        // Times in the future get the absolute form, as do times a full day or more ago.
        if (difference < 0) {
            return formatAbsolute(timeAt);
        }

        if (difference < TimeUnit.DAYS.toMillis(1)) {
            return formatElapsed(difference);
        } else {
            return formatAbsolute(timeAt);
        }
    }

    private String formatElapsed(long difference) {
        // Whole hours are removed before counting minutes, and seconds are dropped: 12,340,000 ms
        // is 3 hours, leaving 1,540,000 ms, which is 25 minutes. Under 60,000 ms both parts are 0
        // and the short phrase is returned.
        int hours = (int) TimeUnit.HOURS.convert(difference, TimeUnit.MILLISECONDS);
        difference -= TimeUnit.HOURS.toMillis(hours);
        int mins = (int) TimeUnit.MINUTES.convert(difference, TimeUnit.MILLISECONDS);

        if (hours + mins == 0) {
            return "less than 1 minute";
        } else {
            // Each non-zero part carries its own trailing space before "ago", so a zero hour or
            // minute part leaves no double space.
            return String.format(
                    Locale.getDefault(),
                    "%s%sago",
                    hours == 0 ? "" : (PluralFormatter.convert("hour", "hours", hours) + " "),
                    mins == 0 ? "" : PluralFormatter.convert("minute", "minutes", mins) + " "
            );
        }
    }

    private String formatAbsolute(long timeAt) {
        // The device setting is checked on every call, so a change shows at the next update.
        boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(getContext());
        return (is24HourFormat ? dateFormat24 : dateFormat12).format(new Date(timeAt));
    }

    public void setTimeAt(long timeAt) {
        this.timeAt = timeAt;
        updateTimeAt();
    }

    public void updateTimeAt() {
        setText(String.format("%s%s", prefix, getFormattedTime()));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        bundle.putLong(KEY_TIME_AT, timeAt);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // A missing key restores -1, the unset value.
            this.timeAt = bundle.getLong(KEY_TIME_AT, -1);
            super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
        } else {
            super.onRestoreInstanceState(state);
        }

    }
}
