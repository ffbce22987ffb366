package us.tallerio.zus.cam.ota.util;

import java.util.zip.CRC32;

/**
 * Checksums of firmware images sent to the camera.
 */
public class CRCTool {

    /**
     * CRC-32 (as in zip) of the whole data, 0 to 2^32 - 1.
     */
    public static long getCRC32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return crc32.getValue();
    }
}
