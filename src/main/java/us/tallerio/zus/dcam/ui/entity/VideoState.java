package us.tallerio.zus.dcam.ui.entity;

/**
 * Playback states that VideoDetailView.showVideoState receives.
 */
public enum VideoState {
    IDLE,//空闲
    READY,//视频播放就绪
    LOADING,//视频播放加载中
    PLAYING,//视频播放中
    PAUSE,//视频暂停中
    COMPLETE,//视频播放完成
    ERROR,//视频播放错误
}
