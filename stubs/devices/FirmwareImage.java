// Part of the camera stand-ins (a dash cam and a backup camera that can't be had here): the form of
// a firmware image that the server stand-in offers for download and that the camera stand-ins
// accept. An image starts with the line "ZUS-FW <hardware type> <version>" and is padded to its
// size; a camera takes an image made for its own hardware type and runs that version after it.
package devices;

import java.nio.charset.StandardCharsets;

public final class FirmwareImage {

    private static final String MAGIC = "ZUS-FW ";

    private FirmwareImage() {
    }

    /** An image of the given version for the given hardware type, size bytes long. */
    public static byte[] build(String hardwareType, String version, int size) {
        byte[] header = (MAGIC + hardwareType + " " + version + "\n").getBytes(StandardCharsets.US_ASCII);
        byte[] image = new byte[Math.max(size, header.length)];
        System.arraycopy(header, 0, image, 0, header.length);
        for (int i = header.length; i < image.length; i++) {
            image[i] = (byte) (i * 31 + 7);
        }
        return image;
    }

    /** The version an image carries for this hardware type, or null when it is not such an image. */
    public static String versionOf(byte[] image, String hardwareType) {
        String prefix = MAGIC + hardwareType + " ";
        int end = 0;
        while (end < image.length && end < 200 && image[end] != '\n') {
            end++;
        }
        if (end == image.length || end == 200) {
            return null;
        }
        String line = new String(image, 0, end, StandardCharsets.US_ASCII);
        return line.startsWith(prefix) && line.length() > prefix.length() ? line.substring(prefix.length()) : null;
    }
}
