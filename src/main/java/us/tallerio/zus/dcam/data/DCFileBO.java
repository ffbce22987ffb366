/*
 * Wraps one dashcam file record (DCFileDO) and derives what screens and downloads need from it:
 * HTTP URLs for the full and small videos, URL-encoded paths, local save paths, a merge key and a
 * duration estimate. It is built either from a stored record, where a missing small-video path is
 * derived from filePath, or from a camera FileInfo. Every getter reads, and setDownloaded and
 * append write, the same wrapped record, so changes show through getFileDO.
 */
package us.tallerio.zus.dcam.data;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import us.tallerio.nvtkit.result.FileInfo;
import us.tallerio.nvtkit.util.CameraUtils;
import us.tallerio.zus.dcam.logic.DCFileUtils;

public class DCFileBO implements Serializable {

  private DCFileDO mFileDO;

  /**
   * Fills in filePathSmall with a value derived from filePath when the stored one is empty.
   */
  public DCFileBO(DCFileDO fileDO) {
    mFileDO = fileDO;
    initSmallPathIfEmpty();
  }

  /**
   * Copies camera listing data. localId joins vehicleId and fileName with no separator, unlike
   * getLocalVideoName. filePathSmall comes from url, which DCFileMapper fills with the matching
   * small video's path.
   */
  public DCFileBO(FileInfo fileInfo, String vehicleId) {
    mFileDO = new DCFileDO();
    mFileDO.vehicleId = vehicleId;
    mFileDO.localId = vehicleId + fileInfo.fileName;
    mFileDO.fileName = fileInfo.fileName;
    mFileDO.filePath = fileInfo.path;
    mFileDO.filePathSmall = fileInfo.url;
    mFileDO.fileSize = fileInfo.getFileSize();
    mFileDO.createAt = fileInfo.getCreateTime();
    mFileDO.attr = fileInfo.description;
  }

  public DCFileDO getFileDO() {
    return mFileDO;
  }

  /**
   * User Case:
   * 0406_c2_123456_0000.avi
   * 和
   * 0406_c2_123456_0000_s.avi
   * <p>
   * 上述文件是一样的
   */
  public String getUniqueTag() {
    // Removes every "_s" in localId, so vehicle V1 with 0406_c2_123456_0000_s.avi and with
    // 0406_c2_123456_0000.avi both give V10406_c2_123456_0000.avi.
    return mFileDO.localId.replace("_s", "");
  }

  public void append(DCFileBO fileBO) {
    // The OR keeps the downloaded flag set if either copy was downloaded; merging never clears it.
    mFileDO.download = mFileDO.download || fileBO.getFileDO().download;
  }

  /**
   * 获取视频播放的 URL
   */
  public String getHDVideoPath() {
    return mFileDO.filePath.replace("A:", "http://" + CameraUtils.ipAddress)
        .replace("\\", "/");
  }

  /**
   * 获取预览视频的 URL
   */
  public String getSmallVideoUrl() {
    return mFileDO.filePathSmall.replace("A:", "http://" + CameraUtils.ipAddress)
        .replace("\\", "/");
  }

  private void initSmallPathIfEmpty() {
    if (mFileDO.filePathSmall == null || mFileDO.filePathSmall.isEmpty()) {
      // Every dot and every MOVIE is replaced, so A:\MOVIE\clip.avi becomes
      // A:\MOVIE_VIEW\clip_s.avi.
      mFileDO.filePathSmall = mFileDO.filePath
          .replace(".", "_s.")
          .replace("MOVIE", "MOVIE_VIEW");
    }
  }

  public String getFileSavePath() {
    if (CameraUtils.isPhoto(getFileName())) {
      return DCFileUtils.getDCPhotoPath(getFileName());
    } else {
      return DCFileUtils.getDCVideoPath(getLocalVideoName());
    }
  }

  /**
   * 已下载的照片使用 "downloaded_" 前缀的文件名
   */
  public String getPhotoSavePath() {
    return DCFileUtils.getDCPhotoPath(
        isDownloaded() ? "downloaded_" + getFileName() : getFileName()
    );
  }

  /**
   * 对视频路径进行 URL 编码
   */
  public String getHDVideoEncodeUrl() throws UnsupportedEncodingException {
    return URLEncoder.encode(mFileDO.filePath, "ISO-8859-1");
  }

  /**
   * 对预览视频路径进行 URL 编码
   */
  public String getSmallVideoEncodeUrl() throws UnsupportedEncodingException {
    return URLEncoder.encode(mFileDO.filePathSmall, "ISO-8859-1");
  }

  /**
   * Dashcam 端的创建时间
   */
  public long getCreateAt() {
    return mFileDO.createAt;
  }

  /**
   * 原始文件名称
   */
  public String getFileName() {
    return mFileDO.fileName;
  }

  /**
   * 本地播放文件的名称：VehicleId + "_" + 原始文件名称
   */
  public String getLocalVideoName() {
    return mFileDO.vehicleId + "_" + mFileDO.fileName;
  }

  /**
   * 获取视频持续时间
   */
  public String getDurationStr() {
    // Dividing the size by the fixed divisor gives seconds: 168,820,740 bytes gives 120 s, and
    // ceil(2.0) is 2, so "2min". A size of 0 gives 0, which is raised to "1min".
    int minute = (int) Math.ceil(mFileDO.fileSize / 1.4068395E06F / 60f);
    if (minute < 1) {
      minute = 1;
    }
    return minute + "min";
  }

  /**
   * 持续 sec
   */
  public int getDurationSecond() {
    return (int) (mFileDO.fileSize / 1.4068395E06F);
  }

  public void setDownloaded(boolean downloaded) {
    mFileDO.download = downloaded;
  }

  public boolean isDownloaded() {
    return mFileDO.download;
  }

  public boolean isEMRGVideo() {
    return "33".equals(mFileDO.attr);
  }
}
