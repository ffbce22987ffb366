package us.tallerio.ble.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KeepBleAliveServiceTest {

    @Test
    public void lifecycleIsBroadcastAndKeepAliveIsNotNeededFromApi28() {
        Application app = RuntimeEnvironment.getApplication();
        KeepBleAliveService.keepAlive(app, 1, null);
        assertNull(shadowOf(app).getNextStartedService());

        Robolectric.buildService(KeepBleAliveService.class).create().startCommand(0, 1).destroy();

        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        assertEquals(Arrays.asList(KeepBleAliveService.ACTION_SERVICE_CREATE,
                KeepBleAliveService.ACTION_SERVICE_START, KeepBleAliveService.ACTION_SERVICE_DESTROY), actions);
    }

    @Test
    public void belowApi28TheServiceRunsInTheForegroundWithTheGivenNotification() {
        Application app = RuntimeEnvironment.getApplication();
        Notification notification = new Notification.Builder(app, "ble").build();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            KeepBleAliveService.keepAlive(app, 7, notification);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent started = shadowOf(app).getNextStartedService();

        KeepBleAliveService service = Robolectric.buildService(KeepBleAliveService.class, started)
                .create().startCommand(0, 1).get();

        assertEquals(7, shadowOf(service).getLastForegroundNotificationId());
        assertSame(notification, shadowOf(service).getLastForegroundNotification());
    }
}
