package us.tallerio.zus.app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.common.data.PushBean;
import us.tallerio.zus.app.notice.data.Notice;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.app.ui.LandingActivity;
import us.tallerio.zus.app.ui.LauncherActivity;
import us.tallerio.zus.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class NoticeManagerTest {

    @Test
    public void tappedPushNoticeLandsAndCarriesItsNotice() {
        NoticeManager.getInstance().sendAdPush("Spring offer",
                new PushBean("ad", "url", "https://example.com/spring", null));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(NoticeIds.getId(NoticeType.PUSH_AD));
        assertEquals("Spring offer", shadowOf(notification).getContentText().toString());

        // The tap opens LandingActivity, which hands the notice on to the launcher (cold start)
        // or to the running main screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, tap).create().get();

        Intent next = shadowOf(landing).getNextStartedActivity();
        assertTrue(Arrays.asList(LauncherActivity.class.getName(), MainActivity.class.getName())
                .contains(next.getComponent().getClassName()));
        assertEquals(NoticeType.PUSH_AD, NoticeIntents.getNoticeData(next).getType());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void keepAliveNoticeIsOngoing() {
        Notice notice = NoticeManager.getInstance().sendKeepAliveNotice();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(notice.getId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}
