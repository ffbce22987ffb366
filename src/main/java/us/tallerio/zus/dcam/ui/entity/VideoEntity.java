/*
 * List row that wraps one camera file record. Its card time is the file's creation time, and each
 * accessor reads or writes the wrapped record.
 */
package us.tallerio.zus.dcam.ui.entity;

import java.io.Serializable;

import us.tallerio.zus.dcam.logic.DCFileUtils;
import us.tallerio.zus.dcam.data.DCFileBO;

public class VideoEntity extends DCEntity implements Serializable {

    public DCFileBO mFileBO;

    /**
     * The record must be non-null, because its creation time is read at once to set the sort key.
     */
    public VideoEntity(DCFileBO fileBO) {
        mFileBO = fileBO;
        setCardTime(mFileBO.getCreateAt());
    }

    public String getCreateTime() {
        return getCardTimeStr();
    }

    public String getDurationStr() {
        return mFileBO.getDurationStr();
    }

    public int getDurationSecond() {
        return mFileBO.getDurationSecond();
    }

    public String getHDVideoPath() {
        return mFileBO.getHDVideoPath();
    }

    public String getSmallVideoPath() {
        return mFileBO.getSmallVideoUrl();
    }

    public String getFileName() {
        return mFileBO.getFileName();
    }

    /**
     * Checks storage by the local video name, apart from the downloaded flag below, so the two can
     * disagree.
     */
    public boolean isLocalVideoExist() {
        return DCFileUtils.isDCVideoExist(mFileBO.getLocalVideoName());
    }

    public String getPhotoSavePath() {
        return mFileBO.getPhotoSavePath();
    }

    public String getVideoSavePath() {
        return mFileBO.getFileSavePath();
    }

    public boolean isDownloaded() {//下载到手机
        return mFileBO.isDownloaded();
    }

    /**
     * Writes through to the wrapped record, so any other holder of that record sees the change.
     */
    public void setDownloaded(boolean downloaded) {
        mFileBO.setDownloaded(downloaded);
    }

    public boolean isEMRGVideo() {//紧急视频
        return mFileBO.isEMRGVideo();
    }

    public DCFileBO getDCFileBO() {
        return mFileBO;
    }

    @Override
    public int getItemType() {
        return TYPE_VIDEO;
    }
}
