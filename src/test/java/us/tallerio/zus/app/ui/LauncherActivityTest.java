package us.tallerio.zus.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.IAppManager;

/** The signed-out route is walked by StartProgram; this is the route of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class LauncherActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void signedInUserIsRoutedToTheMainScreen() throws Exception {
        AccountManager accountManager = AppInjector.getInjector().getInstance(AccountManager.class);
        IAppManager appManager = AppInjector.getInjector().getInstance(IAppManager.class);
        accountManager.register("ann@example.com", "secret123").blockingFirst();
        appManager.sync().blockingSubscribe();

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        // The splash holds for 3 s before the app state (COMPLETE) is followed.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(launcher).getNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
