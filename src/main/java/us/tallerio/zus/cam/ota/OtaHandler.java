/*
 * Talks to the camera over TCP to push a firmware image in blocks, trigger the update and read
 * wifi details, each as an RxJava Observable whose work starts on subscription. Every operation
 * opens a socket to the camera's data port with a 30-second read timeout and closes it in a
 * finally block. All three share the one socket field of the single instance. Requests are framed
 * as "hh", two command bytes, a 4-byte little-endian payload length, "hh", the payload and a
 * trailer of two 22 bytes. Replies for data and update carry a status byte at offset 12, where 0
 * means success.
 */
package us.tallerio.zus.cam.ota;

import android.support.annotation.NonNull;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import timber.log.Timber;

import us.tallerio.zus.cam.camera.CamAddress;
import us.tallerio.zus.cam.ota.info.UpdateInfo;

public class OtaHandler {

    /**
     * Each data packet carries one block of this size in its payload.
     */
    public static final int BLOCK_SIZE = 4 * 1024;

    public static final int TIMEOUT_SECONDS = 30;
    public static final int INFO_PORT = 8002;
    public static final int DATA_PORT = 8001;

    private static final String LOG_TAG = "OTAHandler";

    private static OtaHandler INSTANCE = new OtaHandler();

    private Socket socket;

    private UpdateInfo updateInfo;

    private OtaHandler() {
    }

    public static OtaHandler getInstance() {
        return INSTANCE;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void clearUpdateInfo() {
        this.updateInfo = null;
    }

    private void connect() throws IOException {
        // Replaces the shared socket field; disconnect closes whichever socket it holds.
        socket = new Socket(CamAddress.IP_ADDRESS, DATA_PORT);
        socket.setSoTimeout(TIMEOUT_SECONDS * 1000);
    }

    private void disconnect() throws IOException {
        if (socket != null && !socket.isClosed()) {
            socket.close();
        }
    }

    /**
     * Emits progress as a fraction from above 0 up to 1.0 per block sent, and then completes or
     * fails according to the device's status byte.
     */
    public Observable<Float> setOtaData(final byte[] data) {
        return Observable.create(emitter -> sendData(data, emitter));
    }

    private void sendData(byte[] data, ObservableEmitter<Float> emitter) throws Exception {
        try {

            connect();

            int dataSize = data.length;
            // Rounds the block count up; for example, 10000 bytes gives 2 full blocks plus 1808
            // bytes, so 3 packets with progress 1/3, 2/3 and 1.0.
            int sendTimes = dataSize / BLOCK_SIZE + (dataSize % BLOCK_SIZE != 0 ? 1 : 0);

            Log.d(LOG_TAG, "Data size is " + dataSize);
            int currentIndex = 0;
            for (int i = 0; i < sendTimes; i++) {

                Log.d(LOG_TAG, i + "/" + (sendTimes - 1));

                // Every block but the last is full; the last takes only the remaining bytes.
                int packetSize = currentIndex + BLOCK_SIZE < dataSize ? BLOCK_SIZE : (dataSize - currentIndex);
                // The buffer is always BLOCK_SIZE long, so a short last block is padded with zero
                // bytes.
                byte[] packetData = new byte[BLOCK_SIZE];
                System.arraycopy(data, currentIndex, packetData, 0, packetSize);
                currentIndex += packetSize;


                byte[] requestData = buildDataPacket(i, sendTimes, packetData);
                InputStream is = socket.getInputStream();

                OutputStream os = socket.getOutputStream();
                os.write(requestData);

                // Progress is emitted after each write; the device acknowledges only the last
                // packet.
                if (!emitter.isDisposed()) {
                    emitter.onNext((float) (i + 1) / sendTimes);
                }

                // only the last packet is acknowledged by the device
                if (i + 1 == sendTimes) {
                    // The buffer holds 32 bytes, and the loop stops once at least 13 have arrived,
                    // so index 12 is filled.
                    byte[] getData = new byte[32];

                    int readBytes = 0;
                    do {
                        // Repeats until the status byte arrives; the read timeout ends the wait.
                        int n = is.read(getData, readBytes, getData.length - readBytes);
                        if (n < 0) {
                            throw new IOException("Connection closed before ACK");
                        }
                        readBytes += n;
                    } while (readBytes < 13);

                    Log.d(LOG_TAG, "Send Data Receive ACK!!!");
                    Log.d(LOG_TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>");
                    for (byte aGetData1 : getData) {
                        Log.d(LOG_TAG, String.format("%02x", aGetData1));
                    }
                    Log.d(LOG_TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<");

                    // status byte of the ACK, 0 means success
                    byte status = getData[12];
                    // The status byte decides between completion and error; nothing is emitted if
                    // the subscriber has already disposed.
                    if (!emitter.isDisposed()) {
                        if (status == 0) {
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Exception("Set Data Error"));
                        }
                    }

                }

                // Pauses 30 milliseconds after every block, including the last one.
                Thread.sleep(OtaHandler.TIMEOUT_SECONDS);
            }
        } catch (Exception e) {
            // Any failure, including the read timeout or a closed connection, becomes onError
            // unless disposed; the socket is closed either way.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } finally {
            disconnect();
        }
    }

    @NonNull
    private byte[] buildDataPacket(int index, int sendTimes, byte[] packetData) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // packetData is always BLOCK_SIZE long, so packet_size is 4096 and the length field is 12
        // + 4096 = 4108, written as 12 and 16.
        int packet_size = packetData.length;

        baos.write('h');
        baos.write('h');
        baos.write(0x80);
        baos.write(0x01);

        baos.write((12 + packet_size) % 256);
        baos.write((12 + packet_size) / 256);

        baos.write(0);
        baos.write(0);

        baos.write('h');
        baos.write('h');


        // The payload opens with three 4-byte little-endian ints: block index, total block count
        // and block size; the 12 in the length covers these.
        baos.write(intToBytes(index));
        baos.write(intToBytes(sendTimes));
        baos.write(intToBytes(packet_size));

        baos.write(packetData);

        baos.write(22);
        baos.write(22);

        return baos.toByteArray();
    }

    /**
     * Emits whether the device accepted the update command, that is, whether its status byte was
     * 0, and then completes.
     */
    public Observable<Boolean> setUpdate(int index, long crc32) {
        Log.d(LOG_TAG, "Start set update");
        return Observable.create(emitter -> sendUpdateCommand(index, crc32, emitter));
    }

    private void sendUpdateCommand(int index, long crc32, ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            connect();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write('h');
            baos.write('h');

            baos.write(0x81);
            baos.write(0x01);

            // The payload length is 8: a 4-byte index plus the 4 low bytes of the CRC.
            baos.write(8);
            baos.write(0);
            baos.write(0);
            baos.write(0);

            baos.write('h');
            baos.write('h');

            baos.write(intToBytes(index));

            baos.write(longToBytes(crc32));

            baos.write(22);
            baos.write(22);

            InputStream is = socket.getInputStream();

            OutputStream os = socket.getOutputStream();
            os.write(baos.toByteArray());

            byte[] getData = new byte[32];

            int readBytes = 0;
            do {
                // Repeats until the status byte arrives, as for the data ACK.
                int n = is.read(getData, readBytes, getData.length - readBytes);
                if (n < 0) {
                    throw new IOException("Connection closed before ACK");
                }
                readBytes += n;
            } while (readBytes < 13);

            Log.d(LOG_TAG, "Set Update Receive ACK!!!");
            Log.d(LOG_TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>");
            for (byte aGetData1 : getData) {
                Timber.d(String.format("%02x", aGetData1));
            }
            Log.d(LOG_TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<");

            byte status = getData[12];
            if (!emitter.isDisposed()) {
                emitter.onNext(status == 0);
                emitter.onComplete();
            }

        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        } finally {
            disconnect();
        }
    }

    public Observable<String[]> getWifiInfo() {
        return Observable.create(emitter -> readWifiInfo(emitter));
    }

    /**
     * Sends an empty frame with zero command bytes and performs a single read of up to 64 bytes.
     */
    private void readWifiInfo(ObservableEmitter<String[]> object) throws Exception {
        try {
            connect();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write('h');
            baos.write('h');
            baos.write(0);
            baos.write(0);
            baos.write(0);
            baos.write(0);
            baos.write(0);
            baos.write(0);
            baos.write('h');
            baos.write('h');
            baos.write(22);
            baos.write(22);


            OutputStream os = socket.getOutputStream();

            InputStream is = socket.getInputStream();

            os.write(baos.toByteArray());

            byte[] getData = new byte[64];

            int readBytes = is.read(getData);
            if (readBytes > 0) {
                Timber.d("Data Read !!!");

                byte[] ssidLength = new byte[4];
                System.arraycopy(getData, 10, ssidLength, 0, 4);
                // Each 4-byte little-endian field is printed as 8 hex digits with the most
                // significant byte first; bytes 05 00 00 00 give "00000005".
                String ssidStrLength = String.format("%02x%02x%02x%02x", ssidLength[3], ssidLength[2], ssidLength[1], ssidLength[0]);


                byte[] wifiLength = new byte[4];
                System.arraycopy(getData, 14, wifiLength, 0, 4);
                String wifiStrLength = String.format("%02x%02x%02x%02x", wifiLength[3], wifiLength[2], wifiLength[1], wifiLength[0]);

                if (!object.isDisposed()) {
                    object.onNext(new String[] {ssidStrLength, wifiStrLength});
                    object.onComplete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (!object.isDisposed()) {
                object.onError(e);
            }
        } finally {
            disconnect();
        }

    }


    // little-endian, 4 bytes
    private static byte[] intToBytes(int n) {

        byte[] b = new byte[4];
        b[3] = (byte) (n >> 24 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        b[0] = (byte) (n & 0xff);
        return b;
    }

    // little-endian, only the lower 4 bytes are kept
    private static byte[] longToBytes(long n) {
        // A CRC32 fits in 32 bits, so dropping the upper four bytes of the long loses nothing for
        // such values.
        byte[] b = new byte[4];
        b[3] = (byte) (n >> 24 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        b[0] = (byte) (n & 0xff);
        return b;
    }

}
