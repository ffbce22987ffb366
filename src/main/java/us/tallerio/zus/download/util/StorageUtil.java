/*
 * Resolves storage paths and checks storage for the download code. Download targets go in ota/
 * under the app's external files directory, falling back to tallerio/ota/ on shared external
 * storage. Cache, photo and video paths sit under tallerio/ on shared storage, and their
 * directories are created on demand. The check methods return a FileSourceException instead of
 * throwing it, and return null when the check passes. md5Verify hashes a file to compare it
 * against an expected digest.
 */
package us.tallerio.zus.download.util;

import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;

import okio.Buffer;
import okio.BufferedSource;
import okio.HashingSource;
import okio.Okio;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.download.FileSourceException;

public class StorageUtil {

    /**
     * Each format takes a root path and ends in a slash, so appending a file name yields a full
     * path.
     */
    private final static String TALLERIO_OTA_FORMAT = "%s/tallerio/ota/";
    private final static String OTA_FORMAT = "%s/ota/";
    private final static String CACHE_FORMAT = "%s/tallerio/cache/";
    private final static String DC_VIDEO_FORMAT = "%s/tallerio/dc/video/";
    private final static String DC_PHOTO_FORMAT = "%s/tallerio/dc/photo/";

    private static boolean isExternalMounted() {
        // Only the fully mounted read-write state counts; a read-only mount fails.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static long getAvailableSpace() {
        long availableSize = 0L;
        if (isExternalMounted()) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            long blockSize = statFs.getBlockSizeLong();
            long availableBlocks = statFs.getAvailableBlocksLong();
            // Free bytes are available blocks times block size, so 1,000,000 blocks of 4096 bytes
            // give 4,096,000,000; unmounted storage reports 0.
            availableSize = availableBlocks * blockSize;
        }
        return availableSize;
    }

    public static String getFileDir(String fileName) {
        String dir = getDownloadDir();
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Returns null when neither download directory can be resolved.
        return dir + fileName;
    }

    @NonNull
    public static String getCacheFile(String fileName) {
        return getDirectory(CACHE_FORMAT) + fileName;
    }

    @NonNull
    public static String getDCVideoPath(String fileName) {
        return getDirectory(DC_VIDEO_FORMAT) + fileName;
    }

    public static String getDCPhotoPath(String fileName) {
        return getDirectory(DC_PHOTO_FORMAT) + fileName;
    }

    private static String getDirectory(String format) {
        File block = Environment.getExternalStorageDirectory();
        if (block == null) {
            return null;
        }

        String path = String.format(format, block.getAbsolutePath());
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * The app-specific directory wins whenever it resolves; the shared one is used only as a
     * fallback.
     */
    private static String getDownloadDir() {
        String dir = getAppOtaDir();
        String extd = getExternalOtaDir();

        if (!TextUtils.isEmpty(dir)) {
            return dir;
        }

        if (!TextUtils.isEmpty(extd)) {
            return extd;
        }
        return null;
    }

    private static String getAppOtaDir() {
        File block = ZusApplication.getInstance().getExternalFilesDir(null);
        return block != null
                ? String.format(OTA_FORMAT, block.getAbsolutePath())
                : null;
    }

    private static String getExternalOtaDir() {
        File block = Environment.getExternalStorageDirectory();
        if (block == null) {
            return null;
        }

        return String.format(TALLERIO_OTA_FORMAT, block.getAbsolutePath());
    }

    public static FileSourceException checkSDCardFreeSize(long requestSize) {
        long freeSize = getAvailableSpace();
        // Fails only when strictly less space is free, so an exact fit passes.
        if (freeSize < requestSize) {
            return FileSourceException.Exc.SDCARD_SIZE_NOT_ENOUGH.create();
        }

        return null;
    }

    public static FileSourceException checkFileUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return FileSourceException.Exc.URL_NOT_AVAILABLE.create();
        }

        // A non-empty URL still fails when external storage is not mounted.
        if (!isExternalMounted()) {
            return FileSourceException.Exc.SDCARD_NOT_AVAILABLE.create();
        }

        return null;
    }

    public static boolean md5Verify(String filePath, String md5) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(md5)) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }

        BufferedSource bufferedSource = null;
        try {
            HashingSource hashingSource = HashingSource.md5(
                    Okio.source(file));
            bufferedSource = Okio.buffer(hashingSource);
            Buffer buffer = new Buffer();
            // Reading every byte through the hashing source is what computes the digest; the bytes
            // are collected in memory and are otherwise unused.
            bufferedSource.readAll(buffer);

            String sourceMd5 = hashingSource.hash().hex();
            bufferedSource.close();
            hashingSource.close();

            // okio's hex is lowercase and equals is case-sensitive, so md5 must be given in
            // lowercase hex.
            return md5.equals(sourceMd5);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedSource != null) {
                try {
                    bufferedSource.close();
                } catch (Exception ignored) {
                }
            }
        }

        return false;
    }
}
