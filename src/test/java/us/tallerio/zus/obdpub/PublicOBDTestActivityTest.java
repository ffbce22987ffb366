package us.tallerio.zus.obdpub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static us.tallerio.zus.familyshare.SignedInOwner.started;
import static us.tallerio.zus.familyshare.SignedInOwner.tap;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;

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
 * starting a session with no paired reader says so, and a paired device without a name is passed
 * over.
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

    @Test
    public void startWithAPairedDeviceThatHasNoNameKeepsTheScreenOpen() {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:1D:A5:68:98:8B")));
        PublicOBDTestActivity.Companion.start();
        PublicOBDTestActivity activity = Robolectric.buildActivity(PublicOBDTestActivity.class,
                started(PublicOBDTestActivity.class)).setup().visible().get();

        tap(activity.findViewById(R.id.btnStart));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
