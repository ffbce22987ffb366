package us.tallerio.zus.app.tool.checker.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.tallerio.zus.app.ZusApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class StateReceiverTest {

    @Test
    public void adapterBroadcastReachesTheBluetoothChecker() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                        .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(BluetoothAdapter.STATE_TURNING_OFF),
                BluetoothChecker.get().watchState().blockingFirst());
    }
}
