package us.tallerio.zus.app.push;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes a whole file as text.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * @throws java.io.FileNotFoundException when the file does not exist
     */
    public static String readFileToString(File file, String encoding) throws IOException {
        InputStream input = new FileInputStream(file);
        try {
            return new String(StreamUtils.toByteArray(input), encoding);
        } finally {
            StreamUtils.closeQuietly(input);
        }
    }

    public static void writeStringToFile(File file, String data, String encoding) throws IOException {
        OutputStream output = new FileOutputStream(file);
        try {
            output.write(data.getBytes(encoding));
        } finally {
            StreamUtils.closeQuietly(output);
        }
    }
}
