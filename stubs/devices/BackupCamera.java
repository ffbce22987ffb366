// Stand-in for the ZUS backup camera's Wi-Fi side, which can't be had here: a working camera on a
// loopback address and the TCP ports the app connects to (us.tallerio.zus.cam.camera.CamAddress).
// On the command port (8001) it answers the app's packets (us.tallerio.zus.cam.protocol.CamClient,
// us.tallerio.zus.cam.ota.OtaHandler): its firmware and hardware versions, its Wi-Fi name and
// password, night vision on/off, and a firmware update (the image in blocks, then the update
// command with the image's size and CRC-32, after which it runs the image's version). On the
// stream port (8002) it sends its video as a raw H.264-style stream of NAL units, about 20 frames a
// second, to whoever connects. Its Bluetooth side (battery, Wi-Fi on/off) is not here.
//
// Every packet is 'h' 'h', a type and a length, 'h' 'h', the payload and 0x16 0x16.
//
// Start: mvn -q compile exec:java -Dexec.mainClass=devices.BackupCamera -Dexec.args=HOST
// (default 127.0.0.3), then run the app with -Dcam.camera.ip=HOST.
package devices;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

public final class BackupCamera {

    public static final int COMMAND_PORT = 8001;
    public static final int STREAM_PORT = 8002;
    /** The hardware type of its Wi-Fi firmware on the app's server. */
    public static final String HARDWARE_TYPE = "bcam_wifi";
    public static final String FIRMWARE_VERSION = "1.2.0.5";
    public static final String HARDWARE_VERSION = "1.0.0.2";

    private static final byte H = 'h';
    private static final byte END = 0x16;
    private static final int BLOCK_SIZE = 4 * 1024;

    private final ServerSocket commandSocket;
    private final ServerSocket streamSocket;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "backup-camera");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicInteger framesSent = new AtomicInteger();
    private final List<String> commands = new CopyOnWriteArrayList<>();
    private volatile boolean running = true;
    private String firmwareVersion = FIRMWARE_VERSION;
    private String wifiName = "ZUS_BCAM";
    private String wifiPassword = "12345678";
    private boolean nightVision;
    private byte[] receivedImage;
    private int updates;

    private BackupCamera(String host) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        commandSocket = new ServerSocket(COMMAND_PORT, 8, address);
        try {
            streamSocket = new ServerSocket(STREAM_PORT, 8, address);
        } catch (IOException e) {
            commandSocket.close();
            throw e;
        }
    }

    /** Starts the camera on host, a loopback address of its own (the ports are the app's). */
    public static BackupCamera start(String host) throws IOException {
        BackupCamera camera = new BackupCamera(host);
        camera.executor.execute(() -> camera.accept(camera.commandSocket, camera::talk));
        camera.executor.execute(() -> camera.accept(camera.streamSocket, camera::stream));
        return camera;
    }

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.3";
        BackupCamera camera = start(host);
        System.out.println("Backup camera stand-in listening; run the app with -Dcam.camera.ip=" + camera.getHost());
        Thread.currentThread().join();
    }

    public void stop() {
        running = false;
        try {
            commandSocket.close();
            streamSocket.close();
        } catch (IOException ignored) {
            // Closing is all that is left to do.
        }
        executor.shutdownNow();
    }

    /** What -Dcam.camera.ip must be set to. */
    public String getHost() {
        return commandSocket.getInetAddress().getHostAddress();
    }

    public synchronized String getFirmwareVersion() {
        return firmwareVersion;
    }

    public synchronized boolean isNightVisionOn() {
        return nightVision;
    }

    public synchronized String getWifiName() {
        return wifiName;
    }

    /** Firmware updates run so far. */
    public synchronized int getUpdates() {
        return updates;
    }

    public int getFramesSent() {
        return framesSent.get();
    }

    /**
     * What the app asked for, in order: "versions", "wifi info", "set wifi", "night vision on",
     * "night vision off", "image" (a whole firmware image), "update".
     */
    public List<String> getCommands() {
        return Collections.unmodifiableList(commands);
    }

    private interface Connection {
        void handle(Socket client) throws IOException;
    }

    private void accept(ServerSocket server, Connection connection) {
        while (running) {
            Socket client;
            try {
                client = server.accept();
            } catch (IOException e) {
                return;
            }
            executor.execute(() -> {
                try (Socket socket = client) {
                    connection.handle(socket);
                } catch (IOException e) {
                    // The app closed the connection.
                }
            });
        }
    }

    /** Answers packets on one connection until the app closes it. */
    private void talk(Socket client) throws IOException {
        DataInputStream in = new DataInputStream(client.getInputStream());
        OutputStream out = client.getOutputStream();
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        int nextIndex = 0;
        byte[] header = new byte[10];
        while (running) {
            try {
                in.readFully(header);
            } catch (EOFException e) {
                return;
            }
            if (header[0] != H || header[1] != H || header[8] != H || header[9] != H) {
                return;
            }
            int type = ((header[2] & 0xff) << 8) | (header[3] & 0xff);
            byte[] body = new byte[bodyLength(type, header)];
            in.readFully(body);
            if (type == 0x8001) {
                ByteBuffer data = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                int index = data.getInt();
                int count = data.getInt();
                int size = Math.min(data.getInt(), body.length - 14);
                if (index == nextIndex) {
                    image.write(body, 12, size);
                    nextIndex++;
                } else {
                    nextIndex = -1;
                }
                if (index + 1 == count) {
                    commands.add("image");
                    out.write(ack(type, receive(nextIndex == count ? image.toByteArray() : null)));
                    out.flush();
                    image.reset();
                    nextIndex = 0;
                }
            } else if (type == 0x8101) {
                ByteBuffer data = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                int size = data.getInt();
                long crc = data.getInt() & 0xffffffffL;
                commands.add("update");
                out.write(ack(type, update(size, crc)));
                out.flush();
            } else {
                byte[] reply = command(type, header, body);
                if (reply != null) {
                    out.write(reply);
                    out.flush();
                }
            }
        }
    }

    /** Bytes after the 10-byte header, footer included. */
    private static int bodyLength(int type, byte[] header) throws IOException {
        switch (type) {
            case 0x8001:
            case 0x8101:
                return ((header[4] & 0xff) | (header[5] & 0xff) << 8) + 2;
            case 0x0000:
            case 0x0100:
                return 2;
            case 0x0101:
                return 130;
            case 0x0301:
                return 4;
            default:
                throw new IOException("unknown packet type " + Integer.toHexString(type));
        }
    }

    private synchronized byte[] command(int type, byte[] header, byte[] body) {
        switch (type) {
            case 0x0000: {
                commands.add("versions");
                // Versions: hardware at 10-13, firmware at 14-17, lowest part first.
                byte[] reply = packet(20, 0x0000);
                System.arraycopy(versionBytes(HARDWARE_VERSION), 0, reply, 10, 4);
                System.arraycopy(versionBytes(firmwareVersion), 0, reply, 14, 4);
                return reply;
            }
            case 0x0100: {
                commands.add("wifi info");
                byte[] reply = packet(140, 0x0100);
                putString(reply, 10, wifiName);
                putString(reply, 74, wifiPassword);
                return reply;
            }
            case 0x0101: {
                commands.add("set wifi");
                // Name at 10-73, password at 74-137 (of the whole packet), zero-terminated.
                String name = readString(body, 0, 64);
                String password = readString(body, 64, 64);
                boolean valid = !name.isEmpty() && password.length() >= 8;
                if (valid) {
                    wifiName = name;
                    wifiPassword = password;
                }
                byte[] reply = packet(16, 0x0010);
                reply[10] = 0x01;
                reply[11] = 0x01;
                reply[13] = (byte) (valid ? 0 : 1);
                return reply;
            }
            case 0x0301:
                if ((header[4] & 0xff) == 0x02) {
                    nightVision = body[0] == 1;
                    commands.add(nightVision ? "night vision on" : "night vision off");
                }
                return null;
            default:
                return null;
        }
    }

    /** Keeps a whole image made for this camera; status 0 when it is kept. */
    private synchronized int receive(byte[] image) {
        if (image == null || FirmwareImage.versionOf(image, HARDWARE_TYPE) == null) {
            receivedImage = null;
            return 1;
        }
        receivedImage = image;
        return 0;
    }

    /** Runs the kept image when its first size bytes have the given CRC-32; status 0 when it runs. */
    private synchronized int update(int size, long crc) {
        if (receivedImage == null || size <= 0 || size > receivedImage.length) {
            return 1;
        }
        CRC32 check = new CRC32();
        check.update(receivedImage, 0, size);
        if (check.getValue() != crc) {
            return 1;
        }
        firmwareVersion = FirmwareImage.versionOf(receivedImage, HARDWARE_TYPE);
        receivedImage = null;
        updates++;
        return 0;
    }

    private static byte[] ack(int type, int status) {
        byte[] reply = packet(32, type);
        reply[12] = (byte) status;
        return reply;
    }

    private static byte[] packet(int length, int type) {
        byte[] packet = new byte[length];
        packet[0] = H;
        packet[1] = H;
        packet[2] = (byte) (type >> 8);
        packet[3] = (byte) type;
        packet[8] = H;
        packet[9] = H;
        packet[length - 2] = END;
        packet[length - 1] = END;
        return packet;
    }

    /** "1.2.0.5" as four bytes, lowest part first: 05 00 02 01 (each part is hex). */
    private static byte[] versionBytes(String version) {
        String[] parts = version.split("\\.");
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4 && i < parts.length; i++) {
            bytes[3 - i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    private static void putString(byte[] packet, int at, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, packet, at, Math.min(bytes.length, 63));
    }

    private static String readString(byte[] body, int at, int max) {
        int end = at;
        while (end < at + max && end < body.length && body[end] != 0) {
            end++;
        }
        return new String(body, at, end - at, StandardCharsets.UTF_8);
    }

    /** Sends frames until the app closes the connection: a sequence header, then key and other frames. */
    private void stream(Socket client) throws IOException {
        OutputStream out = client.getOutputStream();
        out.write(new byte[]{0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1f, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x38, (byte) 0x80});
        for (int frame = 0; running; frame++) {
            byte[] nal = new byte[frame % 20 == 0 ? 4096 : 1024];
            nal[3] = 1;
            nal[4] = (byte) (frame % 20 == 0 ? 0x65 : 0x41);
            ByteBuffer.wrap(nal, 5, 4).putInt(frame);
            out.write(nal);
            out.flush();
            framesSent.incrementAndGet();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
