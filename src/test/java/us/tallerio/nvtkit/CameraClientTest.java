package us.tallerio.nvtkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.tallerio.nvtkit.result.FileInfo;
import us.tallerio.nvtkit.util.CameraUtils;

/**
 * The dash-cam client against a loopback server that answers the camera's HTTP protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraClientTest {

    private static final String FILE_LIST = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST><ALLFile>"
            + "<File><NAME>2019_0101_101500_001.MP4</NAME><FPATH>A:\\CARDV\\MOVIE\\2019_0101_101500_001.MP4</FPATH>"
            + "<SIZE>1048576</SIZE><TIMECODE>1</TIMECODE><TIME>2019/01/01 10:15:00</TIME><ATTR>32</ATTR></File>"
            + "<File><NAME>2019_0101_101500_001_s.MP4</NAME><FPATH>A:\\CARDV\\MOVIE\\2019_0101_101500_001_s.MP4</FPATH>"
            + "<SIZE>1024</SIZE><TIME>bad</TIME></File>"
            + "</ALLFile></LIST>";

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private volatile String uploadType;
    private String previousAddress;

    @Before
    public void startCamera() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            requests.add(exchange.getRequestMethod() + " " + query);
            String body;
            if ("POST".equals(exchange.getRequestMethod())) {
                uploadType = exchange.getRequestHeaders().getFirst("Content-Type");
                InputStream in = exchange.getRequestBody();
                long read = 0;
                while (in.read() != -1) read++;
                body = read > 2048 ? "<Function><Cmd>0</Cmd><Status>0</Status></Function>"
                        : "<Function><Cmd>0</Cmd><Status>-1</Status></Function>";
            } else if (query.contains("cmd=3015")) {
                body = FILE_LIST;
            } else if (query.contains("cmd=3012")) {
                body = "<Function><Cmd>3012</Cmd><Status>0</Status><String>FW_1.2.3</String></Function>";
            } else if (query.contains("cmd=3017")) {
                body = "<Function><Cmd>3017</Cmd><Status>-256</Status><Value>123</Value></Function>";
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        previousAddress = CameraUtils.ipAddress;
        CameraUtils.ipAddress = "127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopCamera() {
        CameraUtils.ipAddress = previousAddress;
        server.stop(0);
    }

    @Test
    public void fileListKeepsOnlyEntriesWithACreationTime() {
        List<FileInfo> files = CameraClient.get().getFileList().blockingGet();

        assertEquals("GET custom=1&cmd=3015", requests.get(0));
        assertEquals(1, files.size());
        FileInfo file = files.get(0);
        assertEquals("2019_0101_101500_001.MP4", file.fileName);
        assertEquals(1048576, file.getFileSize());
        assertTrue(file.isHDVideo());
    }

    @Test
    public void valueIsHiddenUnlessTheStatusIsSuccess() {
        assertEquals("FW_1.2.3", CameraClient.get().qryFWVersion().blockingGet());
        assertEquals("", CameraClient.get().queryDiskRemainingSpace().blockingGet());
    }

    @Test
    public void formatStorageReportsTrueEvenWhenTheCameraRefuses() {
        // the loopback camera answers 404 to cmd=3010
        assertTrue(CameraClient.get().formatStorage("1").blockingGet());
        assertEquals("GET custom=1&cmd=3010&par=1", requests.get(0));
    }

    @Test
    public void postFileReportsProgressUpToTheWholeFileThenCompletes() throws Exception {
        File firmware = File.createTempFile("firmware", ".bin");
        try (FileOutputStream out = new FileOutputStream(firmware)) {
            out.write(new byte[64 * 1024]);
        }

        List<Float> progress = CameraClient.get().postFile(firmware, "FW.bin").toList().blockingGet();

        assertTrue(requests.get(0).startsWith("POST"));
        assertTrue(uploadType, uploadType.startsWith("multipart/form-data;"));
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
        firmware.delete();
    }
}
