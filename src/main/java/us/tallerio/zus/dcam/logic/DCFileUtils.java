/*
 * Static helpers that map dashcam files to local storage paths through StorageUtil, and that check
 * for or delete those files.
 */
package us.tallerio.zus.dcam.logic;

import java.io.File;

import okio.ByteString;

import us.tallerio.zus.download.util.StorageUtil;

public class DCFileUtils {

  public static boolean isDCVideoExist(String localVideoName) {
    String fullVideoPath = StorageUtil.getDCVideoPath(localVideoName);
    return new File(fullVideoPath).exists();
  }

  public static String getDCVideoPath(String localVideoName) {
    return StorageUtil.getDCVideoPath(localVideoName);
  }

  public static void deleteDCVideo(String localVideoName) {
    String fullVideoPath = StorageUtil.getDCVideoPath(localVideoName);
    File file = new File(fullVideoPath);
    if (file.exists()) {
      file.delete();
    }
  }

  public static boolean isDCPhotoExist(String photoPath) {
    File file = new File(photoPath);
    // 文件大小不为0
    return file.exists() && file.length() != 0;
  }

  public static String getDCPhotoPath(String fileName) {
    // Photos are stored under the MD5 hex of the file name, so the same name always maps to the
    // same stored name.
    return StorageUtil.getDCPhotoPath(md5Hex(fileName));
  }

  public static void deleteDCPhoto(String photoPath) {
    File file = new File(photoPath);
    if (file.exists()) {
      file.delete();
    }
  }

  private static String md5Hex(String fileName) {
    // getBytes uses the platform default charset, so the hash of a non-ASCII name depends on that
    // charset.
    return ByteString.of(fileName.getBytes()).md5().hex();
  }
}
