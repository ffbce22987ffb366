package us.tallerio.ble.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeepBleAliveServiceTest {

    @Test
    public void lifecycleIsBroadcastAndKeepAliveIsNotNeededFromApi28() {
        Application app = RuntimeEnvironment.getApplication();
        KeepBleAliveService.keepAlive(app, 1, null);
        assertNull(shadowOf(app).getNextStartedService());

        Robolectric.buildService(KeepBleAliveService.class).create().startCommand(0, 1).destroy();

        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        assertEquals(Arrays.asList(KeepBleAliveService.ACTION_SERVICE_CREATE,
                KeepBleAliveService.ACTION_SERVICE_START, KeepBleAliveService.ACTION_SERVICE_DESTROY), actions);
    }
}
