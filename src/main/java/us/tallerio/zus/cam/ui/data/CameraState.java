package us.tallerio.zus.cam.ui.data;

import java.util.Locale;

/**
 * Steps of reaching the backup camera's picture: joining its Wi-Fi, connecting to its stream, and
 * what the stream then shows.
 */
public enum CameraState {
    WIFI_CONNECTING,
    WIFI_CONNECTED,
    WIFI_CONNECT_RETRY,
    WIFI_CONNECT_ERROR,
    CAM_CONNECTING,
    CAM_CONNECTED,
    CAM_CONNECT_RETRY,
    CAM_CONNECT_ERROR,
    CAM_DISCONNECTED,
    CAM_CHARGING,
    /**
     * Frames arrive but show nothing (the lens is covered).
     */
    VIDEO_BLOCKING,
    VIDEO_STREAMING;

    /**
     * The state as logged and tracked, e.g. "video_streaming".
     */
    public String getStateStr() {
        return name().toLowerCase(Locale.ROOT);
    }
}
