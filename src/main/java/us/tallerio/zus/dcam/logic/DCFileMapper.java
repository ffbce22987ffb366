/*
 * Turns a camera file listing into DCFileBO items for one vehicle. HD videos are collected by
 * name, each small video's path is attached to its HD counterpart, and the legal HD entries become
 * DCFileBOs. Photos and small videos never become items themselves.
 */
package us.tallerio.zus.dcam.logic;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.tallerio.nvtkit.result.FileInfo;
import us.tallerio.zus.dcam.data.DCFileBO;

public class DCFileMapper implements SingleTransformer<List<FileInfo>, List<DCFileBO>> {

  private String vehicleId;

  public static DCFileMapper create(String vehicleId) {
    return new DCFileMapper(vehicleId);
  }

  private DCFileMapper(String vehicleId) {
    this.vehicleId = vehicleId;
  }

  @Override
  public SingleSource<List<DCFileBO>> apply(Single<List<FileInfo>> upstream) {
    return upstream.map(this::buildFileList);
  }

  private List buildFileList(List<FileInfo> infoList) throws Exception {

    HashMap<String, FileInfo> hdFileMap = new HashMap<>();
    for (FileInfo fileInfo : infoList) {
      if (!fileInfo.isPhoto() && fileInfo.isHDVideo()) {
        // A later HD entry with the same fileName replaces the earlier one.
        hdFileMap.put(fileInfo.fileName, fileInfo);
      }
    }

    for (FileInfo fileInfo : infoList) {
      if (!fileInfo.isPhoto() && fileInfo.isSmallVideo()) {
        String hdVideoName = fileInfo.getHDVideoName();
        if (hdFileMap.containsKey(hdVideoName)) {
          // Mutates the HD FileInfo so that the DCFileBO constructor picks up this path as
          // filePathSmall. A small video whose HD name is not in the map is dropped.
          hdFileMap.get(hdVideoName).url = fileInfo.path;
        }
      }
    }

    if (hdFileMap.isEmpty()) {
      return new ArrayList<>();
    }

    List<DCFileBO> dcFileList = new ArrayList<>();
    for (String key : hdFileMap.keySet()) {
      FileInfo fileInfo = hdFileMap.get(key);
      if (fileInfo.isLegalFile()) {
        dcFileList.add(new DCFileBO(fileInfo, vehicleId));
      }
    }

    return dcFileList;
  }
}
