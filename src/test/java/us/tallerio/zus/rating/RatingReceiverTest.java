package us.tallerio.zus.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.rating.review.RatingManager;

/**
 * The rate-the-app push: after a car find and a car stop went well today it is scheduled once a
 * day; when the alarm fires it is posted and the rating dialog is armed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class RatingReceiverTest {

    @Test
    public void goodDayIsAlarmedOnceThenPushedWithTheDialogArmed() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        RatingManager rating = RatingManager.getInstance();
        rating.reset();
        rating.updateCarFindSucceed();
        rating.updateCarStopSucceed();
        assertTrue(rating.shouldShowRating());

        RatingReceiver.sendNotificationImmediately("Enjoying the app?");
        RatingReceiver.sendNotificationImmediately("Enjoying the app?");
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertFalse(rating.needShowRatingDialog());
        new RatingReceiver().onReceive(app, fired);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(rating.needShowRatingDialog());
        rating.reset();
    }
}
