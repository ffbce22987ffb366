package us.tallerio.zus.cam.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import us.tallerio.zus.cam.camera.CamAddress;

/**
 * Sending a firmware image to a loopback stand-in of the backup camera's update port.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaHandlerLoopbackTest {
    private ServerSocket camera;
    private String previousAddress;
    private final AtomicInteger packets = new AtomicInteger();

    /**
     * Reads data packets (10-byte header, 12 bytes of index/count/size, 4096 bytes, 2 trailer
     * bytes) until the last, then acknowledges with the given status byte.
     */
    private void startCamera(byte status) throws Exception {
        camera = new ServerSocket(CamAddress.STREAM_PORT, 1, InetAddress.getByName("127.0.0.1"));
        Thread cam = new Thread(() -> {
            try (Socket client = camera.accept()) {
                DataInputStream in = new DataInputStream(client.getInputStream());
                byte[] packet = new byte[10 + 12 + OtaHandler.BLOCK_SIZE + 2];
                while (true) {
                    in.readFully(packet);
                    packets.incrementAndGet();
                    int index = packet[10] & 0xff;
                    int count = packet[14] & 0xff;
                    if (index + 1 == count) break;
                }
                byte[] ack = new byte[32];
                ack[12] = status;
                OutputStream out = client.getOutputStream();
                out.write(ack);
                out.flush();
            } catch (Exception ignored) {
                // the test is over
            }
        });
        cam.setDaemon(true);
        cam.start();
    }

    @Before
    public void pointAtLoopback() {
        previousAddress = CamAddress.IP_ADDRESS;
        CamAddress.IP_ADDRESS = "127.0.0.1";
    }

    @After
    public void tearDown() throws Exception {
        CamAddress.IP_ADDRESS = previousAddress;
        if (camera != null) camera.close();
    }

    @Test
    public void theImageIsSentInBlocksAndAcknowledged() throws Exception {
        startCamera((byte) 0);

        List<Float> progress = OtaHandler.getInstance().setOtaData(new byte[10_000])
                .toList().timeout(10, TimeUnit.SECONDS).blockingGet();

        assertEquals(3, packets.get());
        assertEquals(3, progress.size());
        assertEquals(1f, progress.get(2), 0f);
    }

    @Test
    public void aRefusedImageEndsInAnError() throws Exception {
        startCamera((byte) 1);

        Throwable error = OtaHandler.getInstance().setOtaData(new byte[100])
                .ignoreElements().timeout(10, TimeUnit.SECONDS).blockingGet();

        assertTrue(error != null && "Set Data Error".equals(error.getMessage()));
    }
}
