package us.tallerio.zus.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;

/**
 * A tapped notice type is posted as a sample notification for the current vehicle; a long press
 * takes it away again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class DebugNoticeActivityTest {

    private static final int BLUETOOTH_DISABLE_ROW = 8;

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void sampleNoticeIsPostedAndCanceled() {
        TestUser.signIn("notices@example.com");
        DebugNoticeActivity activity = Robolectric.buildActivity(DebugNoticeActivity.class).setup().get();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        activity.mListView.performItemClick(null, BLUETOOTH_DISABLE_ROW, BLUETOOTH_DISABLE_ROW);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());

        activity.onItemLongClick(activity.mListView, null, BLUETOOTH_DISABLE_ROW, BLUETOOTH_DISABLE_ROW);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
    }
}
