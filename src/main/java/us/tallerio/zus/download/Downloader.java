/*
 * Minimal control surface for a download: begin it, or abort it.
 */
package us.tallerio.zus.download;

public interface Downloader {
    void start();
    void cancel();
}
