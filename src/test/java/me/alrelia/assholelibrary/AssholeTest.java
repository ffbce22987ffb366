package me.alrelia.assholelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import us.tallerio.zus.elm327.R;

/**
 * The blocking overlay over the resumed activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AssholeTest {

    @Test
    public void showCoversTheResumedActivityOnceAndHideRemovesIt() {
        Asshole.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();

        Asshole.show();
        Asshole.show();

        assertEquals(before + 1, content.getChildCount());
        ViewGroup container = activity.findViewById(R.id.asshole_container);
        assertNotNull(container);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
        assertTrue(container.isClickable());
        // with no back listener every key, Back included, stays in the overlay
        assertTrue(container.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        Asshole.hide();

        assertNull(activity.findViewById(R.id.asshole_container));
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void callsFromAnotherThreadRunOnTheMainThread() throws InterruptedException {
        Asshole.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Thread io = new Thread(Asshole::show);
        io.start();
        io.join();
        assertNull(activity.findViewById(R.id.asshole_container));
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.asshole_container));

        io = new Thread(Asshole::hide);
        io.start();
        io.join();
        ShadowLooper.idleMainLooper();
        assertNull(activity.findViewById(R.id.asshole_container));
    }

    @Test
    public void showNewWindowPutsTheOverlayInAWindowOfItsOwn() {
        Asshole.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());

        Asshole.showNewWindow();
        ShadowLooper.idleMainLooper();

        View overlay = null;
        for (View view : windowManager.getViews()) {
            if (view.getId() == R.id.asshole_container) overlay = view;
        }
        assertNotNull(overlay);
        assertTrue(overlay.isAttachedToWindow());
        assertNull(activity.findViewById(R.id.asshole_container));

        Asshole.hide();

        assertFalse(overlay.isAttachedToWindow());
    }
}
