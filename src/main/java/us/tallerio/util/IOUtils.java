/*
 * Static helpers that copy streams and files and close several resources at once; copy(File, File)
 * opens both streams, hands them to copy(InputStream, OutputStream) and closes them through
 * closeSilently.
 */
package us.tallerio.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
    private static final int BUFFER_SIZE = 1500;

    public static void closeSilently(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            // Null entries, such as a stream that was never opened, are skipped, and an
            // IOException from one close does not stop the rest.
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignore) {

                }
            }
        }
    }

    public static long copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        int read;
        long total = 0;
        final byte[] bytes = new byte[BUFFER_SIZE];
        while ((read = inputStream.read(bytes)) != -1) {
            outputStream.write(bytes, 0, read);
            // Flushes after every chunk of up to BUFFER_SIZE bytes; the total counts the bytes
            // written, and is 0 for an empty stream.
            outputStream.flush();
            total += read;
        }
        return total;
    }

    public static void copy(File s, File t) throws IOException {
        if (!t.exists()) {
            t.createNewFile();
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(s);
            out = new FileOutputStream(t);
            copy(in, out);
        } finally {
            closeSilently(in, out);
        }
    }
}
