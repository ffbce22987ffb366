/*
 * Callbacks a video detail screen implements to receive playback state, results of deleting the
 * remote file, the local copy or both, transfer progress with speed in KB, video size and an info
 * dialog.
 */
package us.tallerio.zus.dcam.ui.contract;

import java.util.List;

import us.tallerio.zus.dcam.ui.entity.DcVideoInfoEntity;
import us.tallerio.zus.dcam.ui.entity.VideoState;
import us.tallerio.zus.mileage.ui.lifecycle.ActivityView;

public interface VideoDetailView extends ActivityView {

    void showVideoState(VideoState videoState);

    void showDeleteFileSuccess();

    void showDeleteLocalFileSuccess();

    void showDeleteBothFileSuccess();

    void showProgress(long progress, long total, long speedKB);

    void showSize(int width, int height);

    void showDetailedInfoDialog(String content, List<DcVideoInfoEntity> entity);
}
