package us.tallerio.zus.timeline.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.model.Installation;
import us.tallerio.zus.app.push.ZusFirebaseMessagingService;
import us.tallerio.zus.safety.reservation.MaintenanceRemindActivity;
import us.tallerio.zus.timeline.data.card.TipsCard;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class TimelineTipsStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMaintenancePushBecomesATimelineTipThatOpensTheReminder() throws Exception {
        Map<String, Object> push = new HashMap<>();
        push.put("push_id", "p1");
        push.put("installation_id", Installation.create(null).getInstallationId());
        push.put("type", "maintenance");
        push.put("action", "tips");
        push.put("title", "Service due");
        push.put("alert", "Your car is due for its 5,000 mile service");
        push.put("vehicle_id", "v1");
        push.put("dtc_id", "dtc7");
        push.put("miles", 5000);
        Bundle data = new Bundle();
        data.putString("data", JSON.toJSONString(push));

        Robolectric.buildService(ZusFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        List<TipsCard> tips = null;
        for (int i = 0; i < 100 && (tips == null || tips.isEmpty()); i++) {
            Thread.sleep(20);
            tips = TimelineTipsStore.getInstance().findAllTipsEntity("v1", 0, System.currentTimeMillis() + 1);
        }

        assertEquals(1, tips.size());
        assertEquals(TipsCardType.MAINTENANCE, tips.get(0).getType());
        assertEquals("Your car is due for its 5,000 mile service", tips.get(0).formatTips());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());

        tips.get(0).doExecute(app);
        Intent reminder = shadowOf(app).getNextStartedActivity();
        assertEquals(MaintenanceRemindActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals("dtc7", reminder.getStringExtra("dtc_id"));
        assertEquals(5000, reminder.getIntExtra("distance", 0));
    }
}
