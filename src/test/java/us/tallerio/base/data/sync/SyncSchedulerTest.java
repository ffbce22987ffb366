package us.tallerio.base.data.sync;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class SyncSchedulerTest {

    @Test
    public void scheduledTasksSyncOnceTheNetworkIsUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // WorkManager's network constraint wants a validated connection
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        WorkManager.initialize(app, new Configuration.Builder().build());

        CountDownLatch once = new CountDownLatch(1);
        CountDownLatch periodic = new CountDownLatch(1);
        SyncScheduler.getInstance()
                .setOneTimeTask(task("config", once))
                .addPeriodTask(task("token", periodic))
                .schedule();

        // WorkManager hands results back through the main looper
        for (int i = 0; i < 100 && (once.getCount() > 0 || periodic.getCount() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(once.await(0, TimeUnit.SECONDS));
        assertTrue(periodic.await(0, TimeUnit.SECONDS));
    }

    private static SyncTask task(String tag, CountDownLatch ran) {
        return new SyncTask() {
            @Override
            public String tag() {
                return tag;
            }

            @Override
            public void sync() {
                ran.countDown();
            }
        };
    }
}
