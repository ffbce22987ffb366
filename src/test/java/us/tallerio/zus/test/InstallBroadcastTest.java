package us.tallerio.zus.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.tool.SharedPrefsWrapper;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class InstallBroadcastTest {

    @Test
    public void storeBroadcastReferrerIsRecorded() {
        // Sent the way the store sends it, to the receiver the manifest registers.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.android.vending.INSTALL_REFERRER")
                        .putExtra("referrer", "utm_source=dealer&utm_medium=qr"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(" utm_source=dealer&utm_medium=qr",
                new SharedPrefsWrapper("InstallBroadcast").obtainString("referrer"));
    }
}
