package us.tallerio.job.polling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PollingManagerTest {

    private Application app;
    private ShadowAlarmManager alarms;
    private final PollingManager manager = PollingManager.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PollingManager.init(app);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        manager.removeAllTask();
    }

    @Test
    public void taskIsScheduledRunByTheReceiverAndRemoved() {
        AtomicInteger runs = new AtomicInteger();
        long trigger = System.currentTimeMillis() + 60_000;
        manager.addTask("alarm", new Task(trigger, runs::incrementAndGet));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(trigger, alarm.getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(manager.containsTask("alarm"));

        // what the alarm delivers: the task id as action
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new PollingReceiver().onReceive(app, fired);
        assertEquals(1, runs.get());

        assertTrue(manager.removeTask("alarm"));
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void repeatingTaskIsScheduledAgainAfterItRuns() {
        AtomicInteger runs = new AtomicInteger();
        long interval = 5 * 60_000;
        manager.addTask("poll", new Task(System.currentTimeMillis(), interval, runs::incrementAndGet));
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();

        long before = System.currentTimeMillis();
        new PollingReceiver().onReceive(app, fired);

        assertEquals(1, runs.get());
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertTrue(next.getTriggerAtMs() >= before + interval);
    }
}
