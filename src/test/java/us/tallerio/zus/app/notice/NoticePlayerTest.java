package us.tallerio.zus.app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import us.tallerio.zus.app.notice.data.Notice;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.app.tool.alarm.AlerterCenter;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class NoticePlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void play(boolean foreground) {
        NoticePlayer player = new NoticePlayer();
        player.init(app, () -> foreground);
        player.playAutomatically(AlerterCenter.AlertFragment.class, null,
                new Notice.NoticeBuilder(NoticeType.PUSH_COMMON).setText("Check your tires").build());
    }

    @Test
    public void inTheForegroundTheAlertDialogOpensOverTheApp() {
        play(true);

        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AlerterCenter.class.getName(), alert.getComponent().getClassName());
        AlerterCenter center = Robolectric.buildActivity(AlerterCenter.class, alert).setup().get();
        assertNotNull(center.getSupportFragmentManager().findFragmentByTag("alert"));
    }

    @Test
    public void inTheBackgroundTheNoticeIsPosted() {
        play(false);

        assertNull(shadowOf(app).getNextStartedActivity());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Check your tires", shadowOf(shadowOf(manager).getAllNotifications().get(0))
                .getContentText().toString());
    }
}
