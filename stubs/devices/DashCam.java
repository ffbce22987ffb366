// Stand-in for the ZUS dash cam, a Wi-Fi camera the app drives with the nvtkit HTTP commands
// (us.tallerio.nvtkit.CameraClient), which can't be had here: a working camera on a loopback
// address. It keeps a card with two recordings (each with its small preview copy), their
// thumbnails, its settings and menu options, its clock and its firmware, and answers the commands
// the app sends (?custom=1&cmd=...); it serves its files, takes a firmware upload and runs it after
// a restart, and sends a live picture (MJPEG frames) on the live-view port 8192.
//
// Start: mvn -q compile exec:java -Dexec.mainClass=devices.DashCam -Dexec.args="HOST PORT"
// (default 127.0.0.2 8080), then run the app with -Dnvtkit.camera.ip=HOST:PORT.
package devices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class DashCam {

    /** The hardware type of its firmware on the app's server. */
    public static final String HARDWARE_TYPE = "dcam_wifi";
    /** The live view's port (the app's CameraUtils.httpUrl). */
    public static final int LIVE_PORT = 8192;
    public static final String FIRMWARE_VERSION = "ND658-V1.0-20190101";

    private static final long CARD_BYTES = 32L * 1024 * 1024 * 1024;
    private static final int RECORDING_BYTES = 256 * 1024;
    private static final int PREVIEW_BYTES = 32 * 1024;
    private static final int RECORDING_MILLIS = 60_000;
    private static final DateTimeFormatter LIST_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private static final DateTimeFormatter FILE_NAME = DateTimeFormatter.ofPattern("yyyy_MMdd_HHmmss");

    /** The settings the camera keeps (command -> value), as they are after a reset. */
    private static final String[][] DEFAULT_SETTINGS = {
            {"2003", "1"},  // loop recording length: 1 minute
            {"2007", "0"},  // sound recording off
            {"2008", "1"},  // date stamp on
            {"2011", "2"},  // collision sensitivity: medium
            {"3007", "0"},  // auto power off: off
            {"8115", "0"},  // parking monitoring off
            {"1008", "0"},  // picture not rotated
    };
    /** The options the menu offers (command -> index -> option). */
    private static final String[][] MENU = {
            {"2003", "OFF", "1MIN", "3MIN", "5MIN"},
            {"2011", "OFF", "LOW", "MED", "HIGH"},
            {"8115", "OFF", "LOW", "MED", "HIGH"},
    };

    private static final class CardFile {
        final String path;
        final String name;
        final byte[] bytes;
        final LocalDateTime time;

        CardFile(String path, String name, byte[] bytes, LocalDateTime time) {
            this.path = path;
            this.name = name;
            this.bytes = bytes;
            this.time = time;
        }
    }

    private final HttpServer http;
    private final HttpServer live;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "dash-cam");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, CardFile> card = new LinkedHashMap<>();
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final List<String> recordings = new ArrayList<>();
    private final List<String> commands = new CopyOnWriteArrayList<>();
    private long clockOffsetMillis;
    private String firmwareVersion = FIRMWARE_VERSION;
    private String pendingFirmware;
    private volatile boolean running = true;

    private DashCam(String host, int port) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        http = HttpServer.create(new InetSocketAddress(address, port), 0);
        live = HttpServer.create(new InetSocketAddress(address, LIVE_PORT), 0);
        http.setExecutor(executor);
        live.setExecutor(executor);
        http.createContext("/", this::serve);
        live.createContext("/", this::serveLive);
        reset();
        // Two recordings made earlier today, a few minutes apart.
        LocalDateTime first = now().minusHours(1).withNano(0);
        record(first);
        record(first.plusMinutes(3));
    }

    /** Starts the camera on host (a loopback address) and port (0 takes a free port). */
    public static DashCam start(String host, int port) throws IOException {
        DashCam camera = new DashCam(host, port);
        camera.http.start();
        camera.live.start();
        return camera;
    }

    public static void main(String[] args) throws IOException {
        String host = args.length > 0 ? args[0] : "127.0.0.2";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        DashCam camera = start(host, port);
        System.out.println("Dash cam stand-in listening; run the app with -Dnvtkit.camera.ip=" + camera.getAddress());
    }

    public void stop() {
        running = false;
        http.stop(0);
        live.stop(0);
        executor.shutdownNow();
    }

    /** What -Dnvtkit.camera.ip must be set to: host:port. */
    public String getAddress() {
        return http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public String getHost() {
        return http.getAddress().getAddress().getHostAddress();
    }

    /** The names of the recordings on the card (the full-size files), oldest first. */
    public synchronized List<String> getRecordings() {
        return new ArrayList<>(recordings);
    }

    /** The bytes of a recording, or null when it is not on the card. */
    public synchronized byte[] getRecording(String name) {
        CardFile file = card.get("/CARDV/MOVIE/" + name);
        return file == null ? null : file.bytes;
    }

    public synchronized String getSetting(String command) {
        return settings.get(command);
    }

    public synchronized String getFirmwareVersion() {
        return firmwareVersion;
    }

    /** The commands received, in order (the cmd values, and "GET path" for files). */
    public List<String> getCommands() {
        return Collections.unmodifiableList(commands);
    }

    private synchronized void reset() {
        settings.clear();
        for (String[] setting : DEFAULT_SETTINGS) {
            settings.put(setting[0], setting[1]);
        }
    }

    private LocalDateTime now() {
        return LocalDateTime.now().plus(Duration.ofMillis(clockOffsetMillis));
    }

    private synchronized void setClock(LocalDateTime time) {
        clockOffsetMillis = Duration.between(LocalDateTime.now(), time).toMillis();
    }

    private synchronized void record(LocalDateTime time) {
        String name = FILE_NAME.format(time) + "_" + String.format("%03d", recordings.size() + 1);
        card.put("/CARDV/MOVIE/" + name + ".MP4",
                new CardFile("A:\\CARDV\\MOVIE\\" + name + ".MP4", name + ".MP4", video(name, RECORDING_BYTES), time));
        card.put("/CARDV/MOVIE_VIEW/" + name + "_s.MP4",
                new CardFile("A:\\CARDV\\MOVIE_VIEW\\" + name + "_s.MP4", name + "_s.MP4", video(name, PREVIEW_BYTES), time));
        recordings.add(name + ".MP4");
    }

    /**
     * A recording in the form of an MP4 file: its type box, the movie header box (a one-minute
     * recording, as the loop length is), then the media data box with the recording's own bytes.
     */
    private static byte[] video(String name, int size) {
        ByteBuffer file = ByteBuffer.allocate(size);
        file.putInt(20).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0)
                .put("isom".getBytes(StandardCharsets.US_ASCII));
        file.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII));
        file.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        file.putInt(0).putInt(0).putInt(0);        // version 0, no flags; creation, modification time
        file.putInt(1000).putInt(RECORDING_MILLIS); // time scale (1/1000 s) and duration
        file.putInt(0x00010000).putShort((short) 0x0100).position(file.position() + 10 + 36 + 24);
        file.putInt(2);                             // next track id
        file.putInt(size - file.position()).put("mdat".getBytes(StandardCharsets.US_ASCII));
        int seed = name.hashCode();
        while (file.hasRemaining()) {
            seed = seed * 1103515245 + 12345;
            file.put((byte) (seed >>> 16));
        }
        return file.array();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                commands.add("POST " + path);
                reply(exchange, 200, "text/xml", upload(exchange));
            } else if (query.containsKey("cmd") && "/".equals(path)) {
                String cmd = query.get("cmd");
                commands.add(cmd);
                reply(exchange, 200, "text/xml", command(cmd, query.get("par"), query.get("str"))
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                commands.add("GET " + path + (query.containsKey("cmd") ? "?cmd=" + query.get("cmd") : ""));
                CardFile file;
                synchronized (this) {
                    file = card.get(path);
                }
                if (file == null) {
                    reply(exchange, 404, "text/plain", new byte[0]);
                } else if ("4001".equals(query.get("cmd"))) {
                    reply(exchange, 200, "image/jpeg", thumbnail(file.name));
                } else {
                    reply(exchange, 200, "video/mp4", file.bytes);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value.replace("+", "%2B"), "UTF-8"));
        }
        return query;
    }

    private synchronized String command(String cmd, String par, String str) {
        switch (cmd) {
            case "3015":
                return fileList();
            case "3014":
                return statusList();
            case "3031":
                return menuList();
            case "3012":
                return function(cmd, 0, "<String>" + firmwareVersion + "</String>");
            case "3024":
                return function(cmd, 0, "<Value>1</Value>");
            case "3017":
                return function(cmd, 0, "<Value>" + (CARD_BYTES - usedBytes()) + "</Value>");
            case "8106":
                return function(cmd, 0, "<Value>" + CARD_BYTES + "</Value>");
            case "8801":
                return function(cmd, 0, "<Date>" + now().toLocalDate() + "</Date><Time>"
                        + now().toLocalTime().withNano(0) + "</Time>");
            case "3005":
                return setDate(cmd, str);
            case "3006":
                return setTime(cmd, str);
            case "1008":
                settings.put(cmd, "1".equals(settings.get(cmd)) ? "0" : "1");
                return function(cmd, 0, "");
            case "2003":
            case "2007":
            case "2008":
            case "2011":
            case "3007":
            case "8115":
                if (par == null || par.isEmpty()) {
                    return function(cmd, -1, "");
                }
                settings.put(cmd, par);
                return function(cmd, 0, "");
            case "3011":
                reset();
                return function(cmd, 0, "");
            case "3010":
                card.clear();
                recordings.clear();
                return function(cmd, 0, "");
            case "4003":
                return delete(cmd, str);
            case "8802":
                if (pendingFirmware != null) {
                    firmwareVersion = pendingFirmware;
                    pendingFirmware = null;
                }
                return function(cmd, 0, "");
            case "8113":
            case "3016":
            case "3001":
            case "2001":
            case "2015":
                return function(cmd, 0, "");
            default:
                return function(cmd, -256, "");
        }
    }

    private static String function(String cmd, int status, String value) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function><Cmd>" + cmd + "</Cmd><Status>" + status
                + "</Status>" + value + "</Function>";
    }

    private String fileList() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST><ALLFile>");
        for (CardFile file : card.values()) {
            xml.append("<File><NAME>").append(file.name).append("</NAME><FPATH>").append(file.path)
                    .append("</FPATH><SIZE>").append(file.bytes.length).append("</SIZE><TIMECODE>")
                    .append(file.time.toLocalTime().toSecondOfDay()).append("</TIMECODE><TIME>")
                    .append(LIST_TIME.format(file.time)).append("</TIME><ATTR>32</ATTR></File>");
        }
        return xml.append("</ALLFile></LIST>").toString();
    }

    private String statusList() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>");
        for (Map.Entry<String, String> setting : settings.entrySet()) {
            xml.append("<Cmd>").append(setting.getKey()).append("</Cmd><Status>").append(setting.getValue())
                    .append("</Status>");
        }
        return xml.append("</Function>").toString();
    }

    private static String menuList() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST>");
        for (String[] menu : MENU) {
            xml.append("<Item><Cmd>").append(menu[0]).append("</Cmd><MenuList>");
            for (int i = 1; i < menu.length; i++) {
                xml.append("<Option><Index>").append(i - 1).append("</Index><Id>").append(menu[i])
                        .append("</Id></Option>");
            }
            xml.append("</MenuList></Item>");
        }
        return xml.append("</LIST>").toString();
    }

    private long usedBytes() {
        long used = 0;
        for (CardFile file : card.values()) {
            used += file.bytes.length;
        }
        return used;
    }

    /** str is year-month-day, unpadded (2024-5-1); the time of day stays. */
    private String setDate(String cmd, String str) {
        try {
            String[] parts = str.split("-");
            LocalDate date = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]));
            setClock(LocalDateTime.of(date, now().toLocalTime()));
            return function(cmd, 0, "");
        } catch (RuntimeException e) {
            return function(cmd, -1, "");
        }
    }

    /** str is hour:minute:second, unpadded (9:5:7); the date stays. */
    private String setTime(String cmd, String str) {
        try {
            String[] parts = str.split(":");
            LocalTime time = LocalTime.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]));
            setClock(LocalDateTime.of(now().toLocalDate(), time));
            return function(cmd, 0, "");
        } catch (RuntimeException e) {
            return function(cmd, -1, "");
        }
    }

    /** str is the file's card path (A:\CARDV\MOVIE\name). */
    private String delete(String cmd, String str) {
        if (str == null) {
            return function(cmd, -1, "");
        }
        CardFile removed = card.remove(str.replace("A:", "").replace("\\", "/"));
        if (removed == null) {
            return function(cmd, -1, "");
        }
        recordings.remove(removed.name);
        return function(cmd, 0, "");
    }

    /** A firmware upload (multipart, field fileupload1): kept, and run after the next restart. */
    private byte[] upload(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        String version = null;
        if (at >= 0) {
            byte[] image = firstPart(body, ("--" + type.substring(at + 9)).getBytes(StandardCharsets.US_ASCII));
            version = image == null ? null : FirmwareImage.versionOf(image, HARDWARE_TYPE);
        }
        synchronized (this) {
            if (version == null) {
                return function("", -1, "").getBytes(StandardCharsets.UTF_8);
            }
            pendingFirmware = version;
            return function("", 0, "").getBytes(StandardCharsets.UTF_8);
        }
    }

    private static byte[] firstPart(byte[] body, byte[] boundary) {
        int start = indexOf(body, boundary, 0);
        int headersEnd = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), start);
        if (headersEnd < 0) {
            return null;
        }
        int dataStart = headersEnd + 4;
        int end = indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.US_ASCII))
                .getBytes(StandardCharsets.US_ASCII), dataStart);
        if (end < 0) {
            return null;
        }
        byte[] part = new byte[end - dataStart];
        System.arraycopy(body, dataStart, part, 0, part.length);
        return part;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16 * 1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A small JPEG picture, its colour taken from the file's name. */
    private static byte[] thumbnail(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(name.hashCode() & 0xffffff));
        graphics.fillRect(0, 0, 160, 90);
        graphics.setColor(Color.DARK_GRAY);
        graphics.fillRect(0, 60, 160, 30);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** The live view: JPEG frames, ten a second, for as long as the viewer reads them. */
    private void serveLive(HttpExchange exchange) throws IOException {
        commands.add("LIVE");
        exchange.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=frame");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int frame = 0; running; frame++) {
                byte[] jpeg = thumbnail("live" + (frame % 10));
                out.write(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.write(jpeg);
                out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            // The viewer went away, or the camera stopped.
        } finally {
            exchange.close();
        }
    }
}
