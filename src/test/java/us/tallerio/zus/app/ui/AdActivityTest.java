package us.tallerio.zus.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class AdActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void settingsEntryOpensTheActivityPageWithTheSession() {
        TestUser.signIn("ada@example.com");
        Application app = RuntimeEnvironment.getApplication();
        AdActivity.startMain(app);

        Intent page = openAd(shadowOf(app).getNextStartedActivity());

        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://r.vendor.example/r/win?sid=" + ApiConfig.getParseSessionId(),
                page.getDataString());
    }

    @Test
    public void launcherBannerOpensItsOwnUrlAsIs() {
        Application app = RuntimeEnvironment.getApplication();
        AdActivity.startLauncher(app, "https://r.vendor.example/banner/7");

        Intent page = openAd(shadowOf(app).getNextStartedActivity());

        assertEquals("https://r.vendor.example/banner/7", page.getDataString());
    }

    private static Intent openAd(Intent intent) {
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        assertTrue(ad.isFinishing());
        return shadowOf(ad).getNextStartedActivity();
    }
}
