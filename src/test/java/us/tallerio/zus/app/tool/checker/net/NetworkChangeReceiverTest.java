package us.tallerio.zus.app.tool.checker.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.app.ZusApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class NetworkChangeReceiverTest {

    private void connectivityChanged() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityBroadcastUpdatesTheNetworkState() {
        connectivityChanged();
        assertTrue(NetworkStateMonitor.get().isNetworkAvailable());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        connectivityChanged();
        assertFalse(NetworkStateMonitor.get().isNetworkAvailable());
    }
}
