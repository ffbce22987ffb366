/*
 * Builds camera commands with CommandBuilder and wraps each exchange in an RxJava Single that
 * opens a socket to the camera address on port 8001 when subscribed. SendCommand only writes its
 * bytes and reports true. Subclasses of RequestTask write the command, read one response of up to
 * 1024 bytes and hand it to handleResult for parsing. Every task closes its streams in finally and
 * on cancel, and emits a fallback result from finally when nothing was emitted before. Responses
 * are decoded by fixed offsets: a big-endian type at bytes 2 and 3, then fields placed relative to
 * HEADER_LENGTH.
 */
package us.tallerio.zus.cam.protocol;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

import timber.log.Timber;

import us.tallerio.util.IOUtils;
import us.tallerio.zus.cam.camera.CamAddress;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.cam.info.VersionInfo;
import us.tallerio.zus.cam.info.WifiInfo2;

/**
 * Talks to the camera over one short-lived TCP connection per call. Each request keeps its own
 * socket, output and input, so cancel closes only that request's connection.
 */
public class CamClient {
    private static final int CAM_PORT = 8001;
    private static final int SEND_TIMEOUT_MS = 5000;
    private static final int RESPONSE_TIMEOUT_MS = 10000;

    public Single<Boolean> toggleNightVision(boolean open) {
        byte[] cmd = new CommandBuilder.NightVisionCommand(open).build();
        // Only this call adds the async transform; the other Singles do their blocking socket work
        // on whichever thread subscribes to them.
        return Single.create(new SendCommand(cmd)).compose(Transformers.<Boolean>async());
    }

    public Single<VersionInfo> getInfo() {
        byte[] cmd = new CommandBuilder.GetInfoCommand().build();
        return Single.create(new VersionRequest(cmd));
    }

    @Deprecated
    public Single<WifiInfo2> getWifiInfo() {
        byte[] cmd = new CommandBuilder.GetWifiInfoCommand().build();
        return Single.create(new WifiInfoRequest(cmd));
    }

    public Single<Boolean> setWifi(String wifiName, String wifiPass) {
        // Invalid input never reaches the network: a null or empty name, or a password shorter
        // than 8 chars, yields false at once. For example, "home" with "1234567" gives false.
        if (isValidWifi(wifiName, wifiPass)) {
            byte[] cmd = new CommandBuilder.SetWifiCommand(wifiName, wifiPass).build();
            return Single.create(new SetWifiRequest(cmd));
        }
        return Single.just(false);
    }

    private boolean isValidWifi(String wifiName, String wifiPass) {
        return wifiName != null && wifiPass != null && wifiName.length() > 0 && wifiPass.length() >= 8;
    }

    public class SendCommand implements SingleOnSubscribe<Boolean> {
        byte[] data;
        private Socket socket = null;
        private OutputStream output = null;

        SendCommand(byte[] data) {
            this.data = data;
        }

        /**
         * Once onSuccess or onError has run, the RxJava emitter reports itself disposed, so the
         * onSuccess(false) in finally fires only when nothing was emitted earlier. A cancel also
         * disposes the emitter, so a write that fails because cancel closed the socket reports
         * nothing.
         */
        @Override public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
            emitter.setCancellable(() -> cancel());
            try {
                socket = new Socket(CamAddress.IPV6_ADDRESS, CAM_PORT);
                // The write-only path uses the shorter 5 s timeout.
                socket.setSoTimeout(SEND_TIMEOUT_MS);
                output = socket.getOutputStream();
                output.write(data, 0, data.length);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(true);
                }
            } catch (Exception e) {
                Timber.i("send command error ");
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                Timber.i("send command complete");
                IOUtils.closeSilently(output, socket);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(false);
                }
            }
        }

        private void cancel() throws Exception {
            Timber.i("cancel");
            IOUtils.closeSilently(output, socket);
        }
    }

    private interface ResponseHandler<T> {
        T handleResult(byte[] bytes);

        T defaultResult();
    }

    /**
     * Owns the socket lifecycle for each request that expects an answer; subclasses supply only
     * the parsing and the fallback value.
     */
    private abstract class RequestTask<T> implements SingleOnSubscribe<T>, ResponseHandler<T> {
        byte[] command;
        static final int HEADER_LENGTH = 16;
        private Socket socket = null;
        private OutputStream output = null;
        private InputStream input = null;

        RequestTask(byte[] command) {
            this.command = command;
        }

        @Override public void subscribe(final SingleEmitter<T> emitter) throws Exception {
            emitter.setCancellable(() -> cancel());
            try {
                socket = new Socket(CamAddress.IPV6_ADDRESS, CAM_PORT);
                // If the camera stays silent past 10 s, the read throws and the Single errors
                // instead of falling back.
                socket.setSoTimeout(RESPONSE_TIMEOUT_MS);
                output = socket.getOutputStream();
                input = socket.getInputStream();
                output.write(command, 0, command.length);
                // The parsers ignore how many bytes the read returned, so any bytes the reply did
                // not fill stay zero, and the string readers treat zero as a terminator.
                byte[] bytes = new byte[1024];
                // only the first response packet is handled
                if (input.read(bytes) > 0) {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(handleResult(bytes));
                    }
                }
            } catch (Exception e) {
                Timber.i("send command error ");
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                Timber.i("send command complete");
                IOUtils.closeSilently(output, input, socket);
                // Reached after success, error or cancel, but emits defaultResult only when read
                // returned 0 or -1 and nothing was emitted yet.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(defaultResult());
                }
            }
        }

        private void cancel() throws Exception {
            Timber.i("cancel");
            IOUtils.closeSilently(output, input, socket);
        }

        /**
         * The message type is the big-endian short at bytes 2 and 3; bytes 0x01 0x01 there read as
         * 257.
         */
        int readType(byte[] bytes) {
            return readShortAt(bytes, 2, 2);
        }

        int parseShort(byte[] b) {
            // ByteBuffer defaults to big-endian and getShort is signed, so 0xFF 0xFE gives -2, not
            // 65534.
            return ByteBuffer.wrap(b).getShort();
        }

        int readShortAt(byte[] bytes, int pos, int len) {
            byte[] result = new byte[len];
            System.arraycopy(bytes, pos, result, 0, len);
            return parseShort(result);
        }

    }

    private class VersionRequest extends RequestTask<VersionInfo> {

        private static final int WIFI_VERSION_TYPE = 0;

        VersionRequest(byte[] command) {
            super(command);
        }

        /**
         * Only type 0 carries versions; any other type yields VersionInfo.EMPTY.
         */
        @Override public VersionInfo handleResult(byte[] bytes) {
            int type = readType(bytes);
            Timber.d(" type=" + type);
            if (type == WIFI_VERSION_TYPE) {
                String firmwareVersion = readFirmware(bytes);
                String hardwareVersion = readHardware(bytes);
                Timber.d("wifi version firmware = " + firmwareVersion + "   hardware = " + hardwareVersion);
                return new VersionInfo(firmwareVersion, hardwareVersion);
            }
            return defaultResult();
        }

        @Override public VersionInfo defaultResult() {
            return VersionInfo.EMPTY;
        }

        private String readFirmware(byte[] bytes) {
            byte[] firmware = new byte[4];
            // Firmware is the 4 bytes at offsets 14 to 17; hardware is the 4 bytes at 10 to 13.
            System.arraycopy(bytes, HEADER_LENGTH - 2, firmware, 0, firmware.length);
            return formatVersion(firmware);
        }

        private String readHardware(byte[] bytes) {
            byte[] hardware = new byte[4];
            System.arraycopy(bytes, HEADER_LENGTH - 6, hardware, 0, hardware.length);
            return formatVersion(hardware);
        }

        /**
         * Prints the bytes in reverse order, each as unpadded hex, joined by dots: {0x01, 0x02,
         * 0x0A, 0x00} becomes "0.a.2.1". A negative byte prints as its two-digit unsigned form,
         * such as ff, and substring(1) drops the leading dot.
         */
        private String formatVersion(byte[] bs) {
            StringBuilder builder = new StringBuilder();
            for (int i = bs.length - 1; i >= 0; i--) {
                builder.append(".");//TODO 是否应加一个 0?
                builder.append(String.format("%x", bs[i]));
            }
            return builder.substring(1, builder.length());
        }

    }

    private class SetWifiRequest extends RequestTask<Boolean> {

        private static final int SET_WIFI_RESULT_TYPE = 257;

        SetWifiRequest(byte[] command) {
            super(command);
        }

        @Override
        public Boolean handleResult(byte[] bytes) {
            // Success needs three matches: a type field equal to HEADER_LENGTH (16), a parameter
            // type of 257 at offset 10 and a zero result code at offset 12. Anything else,
            // including an empty read that falls to defaultResult, counts as failure.
            int type = readType(bytes);
            Timber.d(" type=" + type);
            if (type == HEADER_LENGTH) {
                int paramType = readShortAt(bytes, HEADER_LENGTH - 6, 2);
                int paramResult = readShortAt(bytes, HEADER_LENGTH - 4, 2);
                if (paramType == SET_WIFI_RESULT_TYPE && paramResult == 0) {
                    Timber.d("set wifi success!!!!");
                    return true;
                }
            }
            return false;
        }

        @Override
        public Boolean defaultResult() {
            return false;
        }

    }

    private class WifiInfoRequest extends RequestTask<WifiInfo2> {
        private static final int WIFI_INFO_TYPE = 256;

        WifiInfoRequest(byte[] command) {
            super(command);
        }

        /**
         * Only type 256 is parsed. The SSID starts at offset 10 and the password at 74, the same
         * offsets SetWifiCommand writes them to.
         */
        @Override public WifiInfo2 handleResult(byte[] bytes) {
            int type = readType(bytes);
            Timber.d(" type=" + type);
            if (type == WIFI_INFO_TYPE) {
                String ssid = readSsid(bytes);
                String pass = readPassword(bytes);
                Timber.d("ssid=" + ssid);
                return new WifiInfo2(ssid, pass);
            }
            return defaultResult();
        }

        @Override public WifiInfo2 defaultResult() {
            return WifiInfo2.EMPTY;
        }

        private String readSsid(byte[] bytes) {
            final int startPos = HEADER_LENGTH - 6;
            final int maxLen = 64;
            byte[] temp = readCStringBytes(bytes, startPos, maxLen);
            // new String uses the platform default charset, and an empty field comes back as null
            // rather than an empty string.
            return temp == null ? null : new String(temp);
        }

        private String readPassword(byte[] bytes) {
            final int startPos = HEADER_LENGTH + 58;
            final int maxLen = 64;
            byte[] temp = readCStringBytes(bytes, startPos, maxLen);
            return temp == null ? null : new String(temp);
        }

        // bytes of a zero-terminated string of at most maxLen bytes, or null if empty
        private byte[] readCStringBytes(byte[] bytes, int startPos, int maxLen) {
            // Example: bytes h, i, 0 at startPos stop the loop with length 2, while 64 non-zero
            // bytes end it at the bound. Offsets up to 74 + 64 stay inside the 1024-byte response
            // buffer.
            int index = startPos;
            int length = 0;
            while (index < startPos + maxLen) {
                if (bytes[index] == 0x00) {
                    break;
                }
                index++;
                length++;
            }
            if (length == 0) {
                return null;
            }
            byte[] temp = new byte[length];
            System.arraycopy(bytes, startPos, temp, 0, temp.length);
            return temp;
        }

    }
}
