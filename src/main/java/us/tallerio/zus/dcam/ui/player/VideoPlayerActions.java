/*
 * Operations a video detail screen asks of its player presenter: lifecycle hooks, play, pause and
 * seek, state access, info lookup and three kinds of deletion.
 */
package us.tallerio.zus.dcam.ui.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import us.tallerio.vlc.VLCDisplayView;
import us.tallerio.zus.dcam.ui.entity.VideoEntity;
import us.tallerio.zus.dcam.ui.entity.VideoState;

public interface VideoPlayerActions {

    void onResume(SurfaceHolder sh, SurfaceView sub);

    VideoState getVideoState();

    void setVideoState(VideoState videoState);

    void onRelease();

    void playOrPause(SurfaceHolder sh, SurfaceView sub);

    void init(VideoEntity videoEntity, Context context, VLCDisplayView displayView);

    void getVideoInfoList(VideoEntity videoEntity);

    void deleteBoth(VideoEntity video);

    void deleteFileOnlyDevice(VideoEntity video);

    void deleteLocalFile(VideoEntity video);

    void onPause();

    void seekToPosition(int progress);

    void onDestroy();

    /**
     * Paired with resumePlayIfStopped below. Both are keyed on the PAUSE state, which playOrPause
     * and onPause also set.
     */
    void pauseIfPlaying();

    void resumePlayIfStopped();

    boolean isConnected();
}
