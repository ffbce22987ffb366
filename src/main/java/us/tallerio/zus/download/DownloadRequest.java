/*
 * Holds a download URL and the local path it is saved to, named by the MD5 hex of the URL so the
 * same URL always maps to the same file.
 */
package us.tallerio.zus.download;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;

import okio.ByteString;

import us.tallerio.zus.download.util.StorageUtil;

public class DownloadRequest {

    private String url;
    private long createdAt;
    private String destinationPath;

    /**
     * Use this factory rather than the constructor: only it fills destinationPath, and without it
     * getDestinationFile returns null.
     */
    public static DownloadRequest create(String url) {
        DownloadRequest request = new DownloadRequest(url);
        request.resolveDestination();
        return request;
    }

    public DownloadRequest(String url) {
        this.url = url;
    }

    private void resolveDestination() {
        destinationPath = StorageUtil.getFileDir(computeFileName());
    }

    @Nullable
    public File getDestinationFile() {
        if (TextUtils.isEmpty(destinationPath)) return null;
        return new File(destinationPath);
    }

    @Nullable
    public String getDestinationFileUrl() {
        return destinationPath;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Hashes the URL bytes in the platform default charset; the result is always 32 lowercase hex
     * characters.
     */
    private String computeFileName() {
        return ByteString.of(url.getBytes()).md5().hex();
    }
}
