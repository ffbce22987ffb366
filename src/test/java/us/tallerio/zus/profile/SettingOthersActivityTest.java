package us.tallerio.zus.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.tool.web.WebViewActivity;
import us.tallerio.zus.elm327.R;

/**
 * The other-links row of Help & support opens the page whose links show in the app's web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class SettingOthersActivityTest {

    @Test
    public void privacyPolicyOpensInTheWebView() {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        support.findViewById(R.id.profile_support_others).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(support).getNextStartedActivity();
        assertEquals(SettingOthersActivity.class.getName(), intent.getComponent().getClassName());

        SettingOthersActivity activity = Robolectric.buildActivity(SettingOthersActivity.class, intent).setup().get();
        activity.findViewById(R.id.setting_others_privacy_policy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(activity.getString(R.string.support_private_policy), web.getStringExtra("title"));
    }
}
