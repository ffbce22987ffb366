package us.tallerio.zus.app.keep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.notice.NoticeIds;
import us.tallerio.zus.app.notice.data.NoticeType;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class KeepOngoingServiceTest {

    @Test
    public void engineOnRunsInTheForegroundWithTheOngoingNoticeUntilEngineOff() {
        Application app = RuntimeEnvironment.getApplication();

        // What VehicleManagerImpl calls when any vehicle's engine starts.
        KeepOngoingService.keepOngoing(app, true);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(KeepOngoingService.class.getName(), start.getComponent().getClassName());
        ServiceController<KeepOngoingService> service =
                Robolectric.buildService(KeepOngoingService.class, start).create().startCommand(0, 1);

        Notification ongoing = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(NoticeIds.getId(NoticeType.KEEP_ONGOING),
                shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("ZUS is currently accessing your location info",
                shadowOf(ongoing).getContentText().toString());

        KeepOngoingService.keepOngoing(app, false);
        assertEquals(KeepOngoingService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }
}
