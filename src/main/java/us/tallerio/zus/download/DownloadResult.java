/*
 * Mutable progress snapshot for one download; FileDownloader updates and re-emits the same
 * instance, so subscribers see its latest values rather than a copy.
 */
package us.tallerio.zus.download;

import us.tallerio.util.CommonUtil;

public class DownloadResult {
    private long totalSize;
    private long downloadedSize;
    private boolean complete;
    private String localFile;

    public DownloadResult(String localFile) {
        this.localFile = localFile;
    }

    /**
     * Package-private, so only code in this package moves the progress forward.
     */
    void update(long totalSize, long downloadedSize, boolean complete) {
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
        this.complete = complete;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Multiplies before dividing to keep integer precision: 512 of 2048 bytes gives 51200 / 2048 =
     * 25.
     */
    public int getProgress() {
        return (int) (downloadedSize * 100 / totalSize);
    }

    public String getSizeStr() {
        return CommonUtil.byteToMB(getTotalSize());
    }

    /**
     * Needs both the done flag and matching byte counts.
     */
    public boolean isComplete() {
        return complete && totalSize == downloadedSize;
    }

    public String getLocalFile() {
        return localFile;
    }

    @Override
    public String toString() {
        return "ResultSource{" +
                "totalSize=" + totalSize +
                ", downloadSize=" + downloadedSize +
                ", complete=" + complete +
                '}';
    }
}
