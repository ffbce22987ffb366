package us.tallerio.zus.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.model.Installation;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class ZusFirebaseMessagingServiceTest {

    private List<Notification> receive(String installationId) throws Exception {
        JSONObject data = new JSONObject()
                .put("push_id", "p1")
                .put("installation_id", installationId)
                .put("type", "internal")
                .put("action", "common")
                .put("alert", "Oil change week: 20% off")
                .put("action_type", "url")
                .put("content_url", "https://example.com/offer");
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGE)
                .putExtra("data", data.toString());
        Robolectric.buildService(ZusFirebaseMessagingService.class, message).create().startCommand(0, 1);

        // PushHandler runs on a thread of its own.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 50 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void commonPushForThisInstallationBecomesANotification() throws Exception {
        String installationId = Installation.create(null).getInstallationId();

        List<Notification> posted = receive(installationId);

        assertEquals(1, posted.size());
        assertEquals("Oil change week: 20% off",
                shadowOf(posted.get(0)).getContentText().toString());
    }

    @Test
    public void pushForAnotherInstallationIsDropped() throws Exception {
        assertTrue(receive("another-installation").isEmpty());
    }
}
