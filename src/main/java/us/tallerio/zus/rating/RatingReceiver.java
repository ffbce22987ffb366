/*
 * Sends rating notifications through an AlarmManager broadcast to itself. The static entry points
 * set a one-shot alarm that carries the text, and onReceive posts it as a rating review notice.
 * onReceive first checks shouldShowRating again, then marks that the rating dialog should be
 * shown.
 */
package us.tallerio.zus.rating;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.history.voltage.realtime.util.TimeUtils;
import us.tallerio.zus.rating.review.RatingManager;

public class RatingReceiver extends BroadcastReceiver {
    private static final String PUSH_ACTION = "us.tallerio.zus.rating.push";
    private static final String EXTRA_PUSH_CONTENT = "push_content";
    private static final int NOTIFICATION_ID = 11111;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (RatingManager.getInstance().shouldShowRating()) {
            String pushContent = intent.getStringExtra(EXTRA_PUSH_CONTENT);
            // A missing or empty extra falls back to a default string resource.
            if (TextUtils.isEmpty(pushContent)) {
                pushContent = ResourceUtils.getString(R.string.none_review_push_content);
            }

            NoticeManager.getInstance().sendRatingReview(pushContent);
            TrackingEvents.ratingPush.buildLogicEvent().log();
            RatingManager.getInstance().setNeedShowRatingDialog(true);
        }
    }

    private static void scheduleAlarm(String pushContent, boolean immediately) {
        // updateAlarmDate runs before the alarm is set. Once hasAlarmedToday reports true, later
        // calls set nothing, whether or not the earlier alarm has fired.
        if (RatingManager.getInstance().hasAlarmedToday()) {
            return;
        }

        RatingManager.getInstance().updateAlarmDate();

        Context context = ZusApplication.getInstance();
        Intent intent = new Intent(PUSH_ACTION);
        intent.setClass(ZusApplication.getInstance(), RatingReceiver.class);
        intent.putExtra(EXTRA_PUSH_CONTENT, pushContent);

        // The fixed request code together with FLAG_CANCEL_CURRENT replaces any pending rating
        // broadcast instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + computeDelayMillis(immediately), pendingIntent);
    }

    private static long computeDelayMillis(boolean immediately) {
        if (immediately) {
            return DateUtils.SECOND_IN_MILLIS;
        } else {
            // Only the gap from the wall clock is used, and it is added to elapsedRealtime. If
            // get21HourTimeMillis lies 2.5 hours ahead, the delay is 9000000 ms. A negative delay
            // puts the trigger in the past, so AlarmManager fires at once.
            return TimeUtils.get21HourTimeMillis() - System.currentTimeMillis();
        }
    }

    public static void sendNotificationImmediately(String pushContent) {
        scheduleAlarm(pushContent, true);
    }

    public static void scheduleNotification(String pushContent) {
        scheduleAlarm(pushContent, false);
    }
}
