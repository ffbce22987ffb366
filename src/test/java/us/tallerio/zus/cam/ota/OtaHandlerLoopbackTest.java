package us.tallerio.zus.cam.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import devices.BackupCamera;
import devices.FirmwareImage;
import us.tallerio.zus.cam.BackupCameraOnLoopback;

/**
 * Sending a firmware image to the backup camera stand-in's update port, on a loopback address of
 * its own.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaHandlerLoopbackTest {

    @Rule
    public final BackupCameraOnLoopback camera = new BackupCameraOnLoopback();

    @Test
    public void theImageIsSentInBlocksAndAcknowledged() {
        byte[] image = FirmwareImage.build(BackupCamera.HARDWARE_TYPE, "1.2.0.6", 10_000);

        List<Float> progress = OtaHandler.getInstance().setOtaData(image)
                .toList().timeout(10, TimeUnit.SECONDS).blockingGet();

        assertEquals(3, progress.size());
        assertEquals(1f, progress.get(2), 0f);
        assertTrue(camera.get().getCommands().contains("image"));
    }

    @Test
    public void aRefusedImageEndsInAnError() {
        // Not an image made for this camera.
        Throwable error = OtaHandler.getInstance().setOtaData(new byte[100])
                .ignoreElements().timeout(10, TimeUnit.SECONDS).blockingGet();

        assertTrue(error != null && "Set Data Error".equals(error.getMessage()));
    }
}
