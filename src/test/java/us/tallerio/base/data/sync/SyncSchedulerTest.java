package us.tallerio.base.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.ProcessUtils;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.data.CommonLocalStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = SyncSchedulerTest.App.class)
public class SyncSchedulerTest {

    /**
     * The app as it starts, on a WorkManager of its own that runs work on the calling thread and an
     * in-memory database (what work-testing's helper does; that artifact is not served here).
     * WorkManager is a process-wide singleton, so earlier tests' registrations are dropped first.
     * It runs as a debug build, whose config sync runs on every call: the stored sync time, which
     * the 12-hour window reads, is shared with earlier tests in this JVM.
     */
    public static class App extends ZusApplication {
        static WorkManagerImpl previous;

        @Override
        public void onCreate() {
            // A connected, validated network: the sync work requires one.
            ConnectivityManager connectivity = getSystemService(ConnectivityManager.class);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
            Executor direct = Runnable::run;
            // Robolectric's process name differs from the package's, and WorkManager runs work in
            // its default process only.
            Configuration configuration = new Configuration.Builder()
                    .setExecutor(direct).setTaskExecutor(direct)
                    .setDefaultProcessName(ProcessUtils.getProcessName(this)).build();
            previous = WorkManagerImpl.getInstance();
            WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration,
                    new WorkManagerTaskExecutor(direct), true));
            getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            SyncScheduler.getInstance().clear();
            super.onCreate();
        }
    }

    @Rule
    public ApiServerRule server = new ApiServerRule();

    /** Later tests get the WorkManager and the release build they had before. */
    @After
    public void restore() {
        WorkManagerImpl.setDelegate(App.previous);
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @Test
    public void appStartSchedulesItsTasksAndTheirRunSyncsTheConfig() throws Exception {
        Set<String> tags = new TreeSet<>();
        for (SyncTask task : SyncScheduler.getInstance().getPeriodTasks()) {
            tags.add(task.tag());
        }
        assertEquals("[appConfig, banner, lastParking, mileage, token]", tags.toString());

        List<WorkInfo> periodic = WorkManager.getInstance()
                .getWorkInfosByTag(SyncDataPeriodJob.class.getName()).get();
        List<WorkInfo> oneTime = WorkManager.getInstance()
                .getWorkInfosByTag(OneTimeJob.class.getName()).get();
        assertEquals(1, periodic.size());
        assertEquals(1, oneTime.size());

        // The runs fetch the config from the server and store it with a new sync time.
        CommonLocalStore store = new CommonLocalStore();
        long before = store.getLatestConfigSyncTimestamp();
        Thread.sleep(5);
        for (int i = 0; i < 100 && store.getLatestConfigSyncTimestamp() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(store.getLatestConfigSyncTimestamp() > before);
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance()
                .getWorkInfoById(periodic.get(0).getId()).get().getState());
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance()
                .getWorkInfoById(oneTime.get(0).getId()).get().getState());
    }
}
