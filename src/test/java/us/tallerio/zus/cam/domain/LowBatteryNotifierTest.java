package us.tallerio.zus.cam.domain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

/**
 * The backup camera's low-battery notice: a low reading notifies once, and not again within a
 * day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class LowBatteryNotifierTest {

    @Test
    public void lowReadingNotifiesOncePerDay() {
        LowBatteryNotifier notifier = new LowBatteryNotifier("vehicle-1");

        notifier.checkLowBatteryAndNeedNotify(900);
        assertEquals(0, notifications().size());
        notifier.checkLowBatteryAndNeedNotify(708);
        notifier.checkLowBatteryAndNeedNotify(650);

        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.bcam_low_battery_notification),
                shadowOf(posted.get(0)).getContentText().toString());
    }

    private static List<Notification> notifications() {
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
