package us.tallerio.zus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.inject.Inject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import us.tallerio.zus.account.ui.message.DefaultMessage;

@RunWith(RobolectricTestRunner.class)
public class ZusActivityTest {

    public static class ListeningScreen extends ZusActivity {
        @Inject
        DefaultMessage injected;
        int heard;

        public void onEventMainThread(DefaultMessage message) {
            heard++;
        }

        @Override
        protected int getLayoutRes() {
            return NO_LAYOUT;
        }

        @Override
        public String getTrackerPageName() {
            return null;
        }
    }

    public static class QuietScreen extends ZusActivity {
        @Override
        protected int getLayoutRes() {
            return NO_LAYOUT;
        }

        @Override
        public String getTrackerPageName() {
            return null;
        }
    }

    @Test
    public void screenIsInjectedAndHearsTheBusOnlyWhileItLives() {
        ActivityController<ListeningScreen> controller = Robolectric.buildActivity(ListeningScreen.class).setup();
        ListeningScreen screen = controller.get();
        assertNotNull(screen.injected);

        new DefaultMessage().action();
        assertEquals(1, screen.heard);

        controller.pause().stop().destroy();
        new DefaultMessage().action();
        assertEquals(1, screen.heard);
    }

    @Test
    public void screenWithoutEventMethodsStartsAndCloses() {
        Robolectric.buildActivity(QuietScreen.class).setup().pause().stop().destroy();
    }
}
