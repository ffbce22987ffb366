package us.tallerio.zus.obdpub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.started;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.elm327.R;

/**
 * The classic-Bluetooth OBD test screen (nothing in the app opens it; started by its own start()):
 * starting a session with no paired reader says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class PublicOBDTestActivityTest {

    @Test
    public void startWithoutAPairedReaderTellsTheUser() {
        PublicOBDTestActivity.Companion.start();
        Intent opened = started(PublicOBDTestActivity.class);
        PublicOBDTestActivity activity = Robolectric.buildActivity(PublicOBDTestActivity.class, opened)
                .setup().get();

        activity.findViewById(R.id.btnStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("There is no paired OBD device", ShadowToast.getTextOfLatestToast());
    }
}
