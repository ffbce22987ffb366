/*
 * Timeline card for a tire alarm: the tire index picks a name from a string array, and alarm type
 * 1 adds a slow-leak warning. The trip line shows the time elapsed since startTime along with the
 * driven percent. Only the time and tire index come from the AlarmRecord; alarmType, drivenPercent
 * and startTime are public fields left at their defaults for callers to set.
 */
package us.tallerio.zus.timeline.data.card;

import android.annotation.SuppressLint;
import android.util.Pair;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.timeline.alarm.entity.AlarmRecord;
import us.tallerio.zus.util.ResourceUtils;

public class TireAlarmCard extends BaseTimelineCard {

    /**
     * The pattern keeps one decimal and drops a leading zero, so 0.5 formats as .5 and 12.34 as
     * 12.3.
     */
    private DecimalFormat percentFormat = new DecimalFormat(".0");

    public int alarmType;
    public int tireIndex;
    public float drivenPercent;
    public long startTime;


    public TireAlarmCard(long time) {
        setCardTime(time);
    }

    public TireAlarmCard(AlarmRecord record) {
        this(record.realmGet$createAt());

        tireIndex = record.realmGet$tireIndex();

        // Building the log text reads the tire name array, so the tire index set just above must
        // already be in range or construction throws.
        Timber.d("getTireAlarmStr = " + getTireAlarmStr());
    }

    public String getTireAlarmStr() {
        @SuppressLint("DefaultLocale")
        String str = String.format("%s %s", tireName(), slowLeakWarning());
        return str;
    }

    private String tireName() {
        return ResourceUtils.getArray(R.array.alert_tire_array)[tireIndex];
    }

    private String slowLeakWarning() {
        return alarmType != 1 ? "" : ResourceUtils.getString(R.string.tpms_history_warning_slow_leaking);
    }

    public String getTpmsAlarmTrip() {
        Pair<String, String> result = splitDuration(elapsedTime());
        return String.format(ResourceUtils.getString(R.string.tl_tpms_alarm_trip),
                result.first, result.second, percentFormat.format(drivenPercent) + "%");
    }

    /**
     * Splits the time into days, hours, minutes and seconds, then rounds: more than 30 seconds
     * adds a minute, and more than 30 minutes adds an hour. Under one day it shows hours;
     * otherwise it shows days plus one. For example, 2 h 40 min 10 s gives "3" hours, 20 minutes
     * gives "0" hours, and 1 day 5 hours gives "2" days.
     */
    private Pair<String, String> splitDuration(long millis) {
        long days = millis / TimeUnit.DAYS.toMillis(1);
        long hours = millis % TimeUnit.DAYS.toMillis(1) / TimeUnit.HOURS.toMillis(1);
        long minutes = millis % TimeUnit.HOURS.toMillis(1) / TimeUnit.MINUTES.toMillis(1);
        long seconds = millis % TimeUnit.MINUTES.toMillis(1) / 1000;

        if (seconds > 30) {
            minutes++;
        }

        if (minutes > 30) {
            hours++;
        }

        if (days == 0) {
            return new Pair<>(hours + "", ResourceUtils.getString(R.string.hours));
        } else {
            return new Pair<>((days + 1) + "", ResourceUtils.getString(R.string.days));
        }
    }

    private long elapsedTime() {
        // startTime defaults to 0, so if it is never set the whole card time counts as elapsed.
        return getCardTime() - startTime;
    }

    @Override
    boolean hasSameContent(BaseTimelineCard old) {
        TireAlarmCard oldItem = (TireAlarmCard) old;
        return alarmType == oldItem.alarmType
                && tireIndex == oldItem.tireIndex
                && drivenPercent == oldItem.drivenPercent
                && startTime == oldItem.startTime;
    }

    @Override
    public int getItemType() {
        return TYPE_TIRE_ALARM;
    }
}
