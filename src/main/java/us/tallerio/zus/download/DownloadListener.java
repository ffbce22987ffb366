/*
 * Callback contract a downloader uses to report size, progress and failure.
 */
package us.tallerio.zus.download;

public interface DownloadListener {

    void onPreExecute(long totalSize);

    void update(long downloaded, long total, boolean done);

    void onError(Exception e);
}
