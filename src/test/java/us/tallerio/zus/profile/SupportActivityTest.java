package us.tallerio.zus.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.util.AppUtils;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.tool.web.WebViewActivity;
import us.tallerio.zus.debug.DebugActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.feedback.FeedbackActivity;

/**
 * Help & support: the community link (from the server) opens in the app's web view, feedback opens
 * the feedback form with the screen's channel, and three quick taps on the version open the
 * developer settings only in debuggable or app-team builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class SupportActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private static Intent next(SupportActivity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(20);
        }
        return next;
    }

    private static void tapVersionThrice(SupportActivity activity) throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            activity.mTvVersion.performClick();
        }
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void communityAndFeedbackRowsOpenTheirScreens() throws Exception {
        server.signUp("support@example.com", "secret123");
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();

        activity.findViewById(R.id.profile_support_community).performClick();
        Intent web = next(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(activity.getString(R.string.support_community), web.getStringExtra("title"));

        activity.findViewById(R.id.profile_support_feedback).performClick();
        Intent feedback = next(activity);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("SETTING", feedback.getStringExtra("ARG_CHANNEL"));
    }

    @Test
    public void versionTapsOpenDeveloperSettingsOnlyForDebugBuilds() throws Exception {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        AppUtils.setAppTeamVariant(false);
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        tapVersionThrice(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        tapVersionThrice(activity);
        assertEquals(DebugActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
