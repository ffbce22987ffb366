/*
 * Declares the dashcam operations the UI depends on: listing camera and downloaded videos,
 * downloading with a stream of Long pairs, deleting locally, on the device or both, reading the
 * card issue and video metadata, and the never-show flag. Results come back as Rx Singles, except
 * download, which is an Observable.
 */
package us.tallerio.zus.dcam.logic;

import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import us.tallerio.zus.dcam.data.DCFileBO;
import us.tallerio.zus.dcam.ui.entity.DCIssue;
import us.tallerio.zus.dcam.ui.entity.DcVideoInfoEntity;
import us.tallerio.zus.dcam.ui.entity.VideoEntity;

public interface DCRepository {

  /**
   * 获取 Dashcam 里的文视频文件列表
   */
  Single<List<DCFileBO>> getVideoList();

  /**
   * 获取本地下载的视频文件列表
   */
  Single<List<DCFileBO>> getLocalVideoList();

  /**
   * 下载视频
   */
  Observable<Pair<Long, Long>> download(DCFileBO dcFileBO);

  /**
   * 删除本地文件
   */
  Single<Boolean> deleteLocalFile(DCFileBO videoBO);

  /**
   * 仅仅删除设备上的文件
   */
  Single<Boolean> deleteFileOnlyDevice(DCFileBO videoBO);

  /**
   * 本地和设备上都删除
   */
  Single<Boolean> deleteBothFile(DCFileBO videoBO);

  /**
   * 获取设备卡片状态，问题代码对应的问题类型
   */
  Single<DCIssue> getDCIssue();

  /**
   * 获取视频的 Meta 信息
   */
  Single<List<DcVideoInfoEntity>> getVideoInfoList(VideoEntity videoEntity);

  void setNeverShow();

  boolean isNeverShow();
}
