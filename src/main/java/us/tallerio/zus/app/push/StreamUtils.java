/*
 * Static stream helpers: whole-stream and ranged copying through a reusable byte buffer, reading a
 * stream fully into a byte array, skipping bytes by reading them, and closing without exceptions.
 * copy and toByteArray build on copyLarge, and the ranged copyLarge calls skipFully, which calls
 * skip. None of the copy methods close the streams they are given.
 */
package us.tallerio.zus.app.push;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    private static final int EOF_VALUE = -1;
    private static final int BUFFER_SIZE = 1024 * 4;
    private static final int SKIP_BUFFER_SIZE = 1024 * 2;

    /**
     * Scratch buffer shared by every skip call, allocated on first use; its contents are
     * discarded.
     */
    private static byte[] skipBuffer;

    public static byte[] toByteArray(InputStream input) throws IOException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Reads to end of stream; the copy count is ignored, so streams over the int range still
        // return all bytes.
        copy(input, output);
        return output.toByteArray();
    }

    public static int copy(final InputStream input, final OutputStream output) throws IOException {
        final long count = copyLarge(input, output);
        // Over the int range the bytes are all written but -1 is returned instead of the count.
        if (count > 2147483647L) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Uses a fresh 4096 byte buffer per call.
     */
    public static long copyLarge(final InputStream input, final OutputStream output) throws IOException {
        return copyLarge(input, output, new byte[BUFFER_SIZE]);
    }

    public static long copyLarge(final InputStream input, final OutputStream output, final byte[] buffer)
            throws IOException {
        long count = 0;
        int n;
        // Loops until read returns -1; reads that return fewer bytes are counted by n, and the
        // total is kept in a long.
        while (EOF_VALUE != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static long copyLarge(final InputStream input, final OutputStream output, final long inputOffset,
                                 final long length) throws IOException {
        return copyLarge(input, output, inputOffset, length, new byte[BUFFER_SIZE]);
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed; the stream overloads
     * below behave the same.
     */
    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final IOException ioe) {
            // ignore
        }
    }

    public static void closeQuietly(final InputStream input) {
        try {
            if (input != null) {
                input.close();
            }
        } catch (final IOException ioe) {
            // ignore
        }
    }

    public static void closeQuietly(final OutputStream output) {
        try {
            if (output != null) {
                output.close();
            }
        } catch (final IOException ioe) {
            // ignore
        }
    }

    /**
     * Skips by reading into the scratch buffer, at most 2048 bytes per read; for 5000 bytes it
     * reads 2048, 2048, then 904, and returns less than toSkip if the stream ends first.
     */
    public static long skip(InputStream input, final long toSkip) throws IOException {
        if (toSkip < 0) {
            throw new IllegalArgumentException("Skip count must be non-negative, actual: " + toSkip);
        }

        if (skipBuffer == null) {
            skipBuffer = new byte[SKIP_BUFFER_SIZE];
        }
        long remain = toSkip;
        while (remain > 0) {
            final long n = input.read(skipBuffer, 0, (int) Math.min(remain, SKIP_BUFFER_SIZE));
            if (n < 0) { // EOF
                break;
            }
            remain -= n;
        }
        return toSkip - remain;
    }

    /**
     * Skips inputOffset bytes first, then copies length bytes, or up to end of stream when length
     * is negative.
     */
    public static long copyLarge(final InputStream input, final OutputStream output,
                                 final long inputOffset, final long length, final byte[] buffer)
            throws IOException {
        if (inputOffset > 0) {
            skipFully(input, inputOffset);
        }
        // Zero length returns after the skip, so the offset bytes are still consumed.
        if (length == 0) {
            return 0;
        }
        final int bufferLength = buffer.length;
        int bytesToRead = bufferLength;
        // A length smaller than the buffer caps the first read; with length 5000 and a 4096 buffer
        // the reads ask for 4096, then 904, then 0, which ends the loop.
        if (length > 0 && length < bufferLength) {
            bytesToRead = (int) length;
        }
        int read;
        long totalRead = 0;
        while (bytesToRead > 0 && EOF_VALUE != (read = input.read(buffer, 0, bytesToRead))) {
            output.write(buffer, 0, read);
            totalRead += read;
            if (length > 0) { // only adjust length if not reading to the end
                // Note the cast must work because buffer.length is an integer
                bytesToRead = (int) Math.min(length - totalRead, bufferLength);
            }
        }
        return totalRead;
    }

    /**
     * Like skip, but a short skip from an early end of stream throws EOFException naming both
     * counts.
     */
    public static void skipFully(final InputStream input, final long toSkip) throws IOException {
        if (toSkip < 0) {
            throw new IllegalArgumentException("Bytes to skip must not be negative: " + toSkip);
        }
        final long skipped = skip(input, toSkip);
        if (skipped != toSkip) {
            throw new EOFException("Bytes to skip: " + toSkip + " actual: " + skipped);
        }
    }
    
}
