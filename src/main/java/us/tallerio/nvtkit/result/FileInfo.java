/*
 * Describes one camera file through public string fields and derives typed facts from them: media
 * kind via CameraUtils on fileName, creation time via CameraUtils.formatDate, and size in bytes
 * from sizeText.
 */
package us.tallerio.nvtkit.result;

import android.text.TextUtils;

import us.tallerio.nvtkit.util.CameraUtils;

public class FileInfo {

    public String path;
    public String fileName;
    public String description;
    public String url;
    public String createTime;
    public String sizeText;
    public String thumbnail;

    public boolean isPhoto() {
        return CameraUtils.isPhoto(fileName);
    }

    public boolean isHDVideo() {
        return CameraUtils.isHDVideo(fileName);
    }

    public boolean isSmallVideo() {
        return !CameraUtils.isHDVideo(fileName);
    }

    public String getHDVideoName() {
        // Example: "X_s.MP4" gives "X.MP4"; every "_s" in the name is removed, not only a trailing
        // one.
        return fileName.replace("_s", "");// if has a small file affix, then delete it.
    }

    public long getCreateTime() {
        return CameraUtils.formatDate(createTime);
    }

    public long getFileSize() {
        return parseSize(sizeText);
    }

    /**
     * Returns 0 for null, empty or non-numeric text, so "12ab" and "" both give a size of 0.
     */
    private long parseSize(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        long size = 0;
        try {
            size = Long.valueOf(s);
        } catch (NumberFormatException e) {
            size = 0;
        }
        return size;
    }

    public boolean isLegalFile() {
        return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(url);
    }


}
