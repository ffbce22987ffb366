package us.tallerio.zus.app.notice.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.common.data.PushBean;
import us.tallerio.zus.app.notice.NoticeIds;
import us.tallerio.zus.app.notice.NoticeIntents;
import us.tallerio.zus.app.notice.NoticeManager;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.app.ui.AdActivity;
import us.tallerio.zus.app.ui.LauncherActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class NoticeExecutorTest {

    /** The launcher as LandingActivity starts it from the tapped notification (a cold start). */
    private LauncherActivity launcherFromTap(int noticeId) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(noticeId);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Intent launch = NoticeIntents.transformNoticeIntent(tap,
                LauncherActivity.getIntent(RuntimeEnvironment.getApplication()));
        return Robolectric.buildActivity(LauncherActivity.class, launch).get();
    }

    @Test
    public void tappedPushAdOpensItsOffer() {
        NoticeManager.getInstance().sendAdPush("Spring offer",
                new PushBean("ad", "url", "https://example.com/spring", null));
        LauncherActivity launcher = launcherFromTap(NoticeIds.getId(NoticeType.PUSH_AD));

        // What the launcher runs once it has routed the user.
        new NoticeExecutor(NoticeIntents.getNoticeData(launcher.getIntent()), launcher).execute();

        Intent offer = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("https://example.com/spring", offer.getStringExtra("PARAM_LANDINGPAGE_URL"));
    }

    @Test
    public void noticeWithoutStrategyOpensNothing() {
        NoticeManager.getInstance().sendBluetoothDisable();
        LauncherActivity launcher = launcherFromTap(NoticeIds.getId(NoticeType.BLUETOOTH_DISABLE));

        new NoticeExecutor(NoticeIntents.getNoticeData(launcher.getIntent()), launcher).execute();

        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
