/*
 * Formats mileage data for display: dates, times, durations, money and distances. Distances are
 * converted to miles or kilometers according to a unit kept in static state and saved to shared
 * preferences. The span-building methods start their text with the "#" separator, draw an icon
 * over it with an ImageSpan, and style the number and unit after it with two text styles through
 * SpanUtils. The static initializer loads the saved unit, defaulting to "Mile", when the class is
 * loaded.
 */
package us.tallerio.zus.mileage.util;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.google.inject.Singleton;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import us.tallerio.util.NumberUtils;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.tool.DistanceUnit;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.SpanUtils;

@Singleton
public class MileageHelper {

    private static final String UNIT_MILES = "MILES";
    private static final String UNIT_KM = "KM";

    /**
     * Placeholder character in span text. addIconSpan draws an icon over its first occurrence, and
     * spanExtraText styles the text that follows it.
     */
    private static final String SEPARATOR = "#";

    private static final String UNIT_HOURS = "HR";
    private static final String UNIT_MINUTES = "MINS";

    private static final String LOGGED_LABEL = "LOGGED";
    private static final String POTENTIAL_LABEL = "POTENTIAL";

    /**
     * Static and shared by all callers. The setters ignore null or empty input, so these defaults
     * stay until a non-empty value is set.
     */
    private static String currencySymbol = "$";
    private static String distanceUnit = "mile";

    /**
     * Kept in memory only, unlike the distance unit, which is persisted.
     */
    private static float estimateYearValue;

    private static final String PREFS_NAME = "MILEAGE_HELPER_SP";
    private static final String PREFS_UNIT_KEY = "MILEAGE_DISTANCE_UNIT";

    private static SharedPrefsWrapper prefs = new SharedPrefsWrapper(PREFS_NAME);

    private static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MMM dd", Locale.getDefault());
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static final DecimalFormat MONEY_FORMAT = new DecimalFormat("#.##");

    static {
        // Runs on class load, so the saved unit, or "Mile" if none is saved, is in place before
        // any formatting call.
        loadSavedUnit();
    }

    public static String getCurrencySymbol() {
        return currencySymbol;
    }

    public static void setCurrencySymbol(String currencySymbol) {
        if(TextUtils.isEmpty(currencySymbol)) {
            return;
        }
        MileageHelper.currencySymbol = currencySymbol;
    }

    public static String getDistanceUnit() {
        return distanceUnit;
    }

    public static void setDistanceUnit(String distanceUnit) {
        if(TextUtils.isEmpty(distanceUnit)) {
            return;
        }
        MileageHelper.distanceUnit = distanceUnit;
        saveDistanceUnit(distanceUnit);
    }

    private static boolean isMiles() {
        // The comparison ignores case, so the default "Mile" and the initial "mile" both mean
        // miles. Any other non-empty unit string means kilometers.
        return "MILE".equalsIgnoreCase(getDistanceUnit());
    }

    public static String labelFromEndTime(@Nullable Date endTime) {
        return labelFromEndTime(endTime, "");
    }

    public static String labelFromEndTime(@Nullable Date endTime, String fallbackIfTimeError) {
        // A null time returns the fallback. Otherwise the result is an abbreviated month and a
        // two-digit day in the default locale.
        if (endTime == null) return fallbackIfTimeError;
        return MONTH_DAY_FORMAT.format(endTime);
    }

    public static String textFromTime(Date time) {
        return formatTime(time, "");
    }

    private static String formatTime(Date time, String fallbackIfTimeError) {
        if (time == null) return fallbackIfTimeError;
        return TIME_FORMAT.format(time);
    }

    public static CharSequence potential(float potential) {
        return formatValue(potential, POTENTIAL_LABEL);
    }

    public static CharSequence logged(float logged) {
        return formatValue(logged, LOGGED_LABEL);
    }


    public static CharSequence moneyPure(double value) {
        return MONEY_FORMAT.format(value);
    }

    public static CharSequence moneyPureWithCurrencySymbol(double value) {
        return getCurrencySymbol() + MONEY_FORMAT.format(value);
    }

    private static CharSequence formatValue(float number, String postfix) {
        String mainPart;
        // Values above 1000 are truncated to whole numbers, and the rest keep two decimals.
        // Example: 1500.7 shows "1500" and 12.3 shows "12.30". Exactly 1000 takes the two-decimal
        // branch.
        if (number / 1000 > 1F) {
            mainPart = String.valueOf((int) number);
        } else {
            mainPart = String.format(Locale.US, "%.2f", number);
        }

        String prefix = getCurrencySymbol() + " ";

        SpannableString ss = new SpannableString(prefix + mainPart + postfix);
        // Number styling starts after the currency symbol and the space, for example at index 2
        // for "$ ".
        spanMainExtraText(ss, prefix.length(), mainPart, postfix);
        return ss;
    }

    public static CharSequence duration(Date startTime, Date endTime) {
        // Missing times, or an end before the start, give an empty string.
        if (startTime == null || endTime == null || startTime.after(endTime)) return "";

        Pair<Integer, Integer> pair = splitDuration(startTime, endTime);

        SpannableString ss;

        // Example: 1 h 25 min becomes "#1HR25MINS". The index returned by styling the hours is
        // where the minute styling starts, and then the "#" gets the duration icon.
        if (pair.first > 0) {
            ss = new SpannableString(SEPARATOR + pair.first + UNIT_HOURS + pair.second + UNIT_MINUTES);

            spanMainExtraText(ss, spanExtraText(ss, String.valueOf(pair.first), UNIT_HOURS), String.valueOf(pair.second), UNIT_MINUTES);

            addIconSpan(ss, R.drawable.ic_duration_item_trip_mileage);
        } else {
            // Under one hour only minutes are shown, so 45 min becomes "#45MINS".
            ss = new SpannableString(SEPARATOR + pair.second + UNIT_MINUTES);

            spanExtraText(ss, String.valueOf(pair.second), UNIT_MINUTES);

            addIconSpan(ss, R.drawable.ic_duration_item_trip_mileage);
        }

        return ss;
    }

    private static Pair<Integer, Integer> splitDuration(Date startTime, Date endTime) {
        long duration = endTime.getTime() - startTime.getTime();
        // Whole hours first, then the leftover whole minutes; seconds are dropped. Example:
        // 5,430,000 ms gives 1 hour, and 1,830,000 ms remain, which divided by 60,000 gives 30
        // minutes.
        int hour = (int) (duration / (60 * 60 * 1000));
        int minute = (int) (duration % (60 * 60 * 1000)) / (60 * 1000);

        return Pair.create(hour, minute);
    }


    public static float getEstimateYearValue() {
        return estimateYearValue;
    }

    public static void setEstimateYearValue(float estimateYearValue) {
        MileageHelper.estimateYearValue = estimateYearValue;
    }

    public static CharSequence distanceInUnit(float distance) {
        String unitString;
        double finalDistance;
        if (isMiles()) {
            unitString = UNIT_MILES;
            finalDistance = DistanceUnit.METERS.toMiles(distance);
        } else {
            unitString = UNIT_KM;
            finalDistance = DistanceUnit.METERS.toKilometers(distance);
        }

        // The number always has a dot decimal (Locale.US) and one digit, as in "#12.4MILES". The
        // icon span goes on the "#" and the number and unit are styled after it.
        String distanceString = String.format(Locale.US, "%.1f", finalDistance);
        SpannableString distanceWithUnit = new SpannableString(SEPARATOR + distanceString + unitString);
        addIconSpan(distanceWithUnit, R.drawable.ic_distance_item_trip_mileage);
        spanExtraText(distanceWithUnit, distanceString, unitString);

        return distanceWithUnit;
    }

    public static String distanceInMaintenance(int distance) {
        // Rounded to the nearest whole unit, giving text such as "5 miles" or "8 km".
        int number = distanceIntInUnit(distance);

        if (isMiles()) {
            return number + " " + UNIT_MILES.toLowerCase();
        } else {
            return number + " " + UNIT_KM.toLowerCase();
        }
    }

    public static int distanceIntInUnit(float distance) {
        if (isMiles()) {
            // Math.round on a double returns a long, hence the int cast.
            return (int) Math.round(DistanceUnit.METERS.toMiles(distance));
        } else {
            return (int) Math.round(DistanceUnit.METERS.toKilometers(distance));
        }
    }

    /**
     * Converts a value in the current unit back to meters, truncating toward zero.
     */
    public static int distanceInMetersByUnitValue(float value) {
        if (isMiles()) {
            return (int) DistanceUnit.MILES.toMeters(value);
        } else {
            return (int) DistanceUnit.KILOMETERS.toMeters(value);
        }
    }

    public static String distanceInTimeline(double distance) {
        if (isMiles()) {
            // Returns only the number; unitInTimeline supplies the matching unit word.
            return NumberUtils.toStringWithOneDigit((float) DistanceUnit.METERS.toMiles(distance));
        } else {
            return NumberUtils.toStringWithOneDigit((float) DistanceUnit.METERS.toKilometers(distance));
        }
    }

    public static String unitInTimeline() {
        if (isMiles()) {
            return "miles";
        } else {
            return "km";
        }
    }

    private static float feetToMeters(float feet) {
        return feet / 0.3048f;
    }

    private static void addIconSpan(SpannableString string, @DrawableRes int iconDrawable) {
        // Every caller in this class starts its string with SEPARATOR, so this finds index 0 and
        // the icon covers that one character.
        int startIndex = string.toString().indexOf(SEPARATOR);
        string.setSpan(new ImageSpan(ZusApplication.getInstance(), iconDrawable, DynamicDrawableSpan.ALIGN_BASELINE), startIndex, startIndex + SEPARATOR.length(), Spannable.SPAN_INTERMEDIATE);
    }

    private static int spanExtraText(SpannableString string, String main, String extra) {
        // Styling begins one character after the separator, where the number starts.
        return spanMainExtraText(string, string.toString().indexOf(MileageHelper.SEPARATOR) + 1, main, extra);
    }

    private static int spanMainExtraText(SpannableString string, int startIndex, String mainPart, String unit) {
        return SpanUtils.spanMainExtraText(string, startIndex, mainPart, unit, R.style.MileageItemBody, R.style.MileageItemExtra);
    }

    private static void loadSavedUnit() {
        // Routes the stored value through setDistanceUnit, which also writes it back to
        // preferences.
        setDistanceUnit(prefs.obtainString(PREFS_UNIT_KEY, "Mile"));
    }

    private static void saveDistanceUnit(String distanceUnit) {
        prefs.putString(PREFS_UNIT_KEY, distanceUnit);
    }
}
