/*
 * Assembles fixed-length byte packets for the camera. Each Command allocates a Packet of its size,
 * which copies a 10-byte header to the start, overlays an optional prefix at offset 2 and leaves
 * the rest zero. build() then lets the subclass write its payload, which every subclass here
 * starts at offset 10. Only after that is the 2-byte footer written at the very end, so the footer
 * overrides anything the payload put in the last two bytes.
 */
package us.tallerio.zus.cam.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.annotation.Nullable;

class CommandBuilder {
    private static class Packet {
        private final byte[] HEADER = new byte[]{0x68, 0x68, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x68, 0x68};
        private final byte[] FOOTER = new byte[]{0x16, 0x16};
        int length;
        byte[] buffer;

        Packet(int length, byte[] prefix) {
            this.length = length;
            this.buffer = new byte[length];
            // The header goes first so the prefix can overwrite its bytes from 2 onward; a null or
            // empty prefix leaves the header as is.
            writeHeader();
            if (prefix != null && prefix.length > 0) {
                putBytes(2, prefix);
            }
        }

        void putByte(int offset, byte b) {
            byte[] bytes = new byte[1];
            bytes[0] = b;
            copyBytes(offset, bytes);
        }

        void putBytes(int offset, byte[] bytes) {
            copyBytes(offset, bytes);
        }

        byte[] toByteArray() {
            // The footer is written on every call, and the live buffer is returned.
            writeFooter();
            return buffer;
        }

        private void copyBytes(int start, byte[] src) {
            System.arraycopy(src, 0, buffer, start, src.length);
        }

        private void writeHeader() {
            System.arraycopy(HEADER, 0, buffer, 0, HEADER.length);
        }

        private void writeFooter() {
            System.arraycopy(FOOTER, 0, buffer, length - FOOTER.length, FOOTER.length);
        }
    }

    private static abstract class Command {
        Packet packet;

        Command(int length, @Nullable byte[] prefix) {
            packet = new Packet(length, prefix);
        }

        byte[] build() {
            fillPayload();
            return packet.toByteArray();
        }

        abstract void fillPayload();
    }

    static class SetWifiCommand extends Command {
        private static byte[] PAYLOAD = new byte[]{0x01, 0x01, (byte) 0x80};
        private String ssid, password;

        SetWifiCommand(String ssid, String password) {
            // In 140 bytes, the SSID from offset 10 and the password from 74 each get 64 bytes
            // before the footer at 138, and a password longer than 66 bytes makes arraycopy throw.
            // getBytes uses the default charset.
            super(140, PAYLOAD);
            this.ssid = ssid;
            this.password = password;
        }

        @Override void fillPayload() {
            packet.putBytes(10, ssid.getBytes());
            packet.putBytes(74, password.getBytes());
        }
    }

    static class GetWifiInfoCommand extends Command {
        private static byte[] PAYLOAD = new byte[]{0x01};

        GetWifiInfoCommand() {
            super(12, PAYLOAD);
        }

        @Override void fillPayload() {

        }
    }

    static class GetInfoCommand extends Command {

        GetInfoCommand() {
            // With no prefix, the 12 bytes are just the header at 0 to 9 plus the footer at 10 and
            // 11.
            super(12, null);
        }

        @Override void fillPayload() {
        }

    }

    static class NightVisionCommand extends Command {
        private static byte[] PAYLOAD = new byte[]{0x03, 0x01, 0x02};
        private boolean open = false;

        NightVisionCommand(boolean open) {
            super(14, PAYLOAD);
            this.open = open;
        }

        /**
         * In the 14-byte packet, byte 10 is 1 for open and 0 otherwise, and byte 11 stays zero.
         */
        @Override void fillPayload() {
            byte b = (byte) (open ? 1 : 0);
            packet.putByte(10, b);
        }

    }

    static class TransferCommand extends Command {
        byte[] payload;
        int sessionId;
        int channel;
        int dataLength;

        TransferCommand(int sessionId, int channel, int dataLength, byte[] payload) {
            // The total length is dataLength plus 24: 10 header bytes, 12 bytes of three ints, the
            // payload, and two 0x16 bytes that land exactly where the footer goes.
            super(dataLength + 24, headerFor(dataLength));
            this.payload = payload;
            this.sessionId = sessionId;
            this.channel = channel;
            this.dataLength = dataLength;
        }

        /**
         * Bytes 2 and 3 hold dataLength + 12, low byte first, unlike the big-endian ints in the
         * body: dataLength 300 gives 312, stored as 56 then 1.
         */
        private static byte[] headerFor(int dataLength) {
            byte[] bytes = new byte[4];
            bytes[0] = (byte) 0x80;
            bytes[1] = (byte) 0x01;
            int i = dataLength + 12;
            bytes[2] = (byte) (i % 256);
            bytes[3] = (byte) (i / 256);
            return bytes;
        }

        @Override void fillPayload() {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                baos.write(intToBytes(sessionId));
                baos.write(intToBytes(channel));
                baos.write(intToBytes(dataLength));
                baos.write(payload);
                baos.write((byte) 0x16);
                baos.write((byte) 0x16);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Written at offset 10, the stream fills the packet exactly when payload holds
            // dataLength bytes; a longer payload makes the copy throw.
            packet.putBytes(10, baos.toByteArray());
        }

        private byte[] intToBytes(int value) {
            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
            byteBuffer.putInt(value);
            return byteBuffer.array();
        }
    }
}
