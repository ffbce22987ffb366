package us.tallerio.zus.cam.domain;

import android.util.Pair;

/**
 * Sizing of the backup camera's picture (a 16:9 stream) and the screen modes the orientation
 * watcher switches between.
 */
public class FullScreenController {
    private static final float ASPECT_RATIO = 16f / 9f;

    public enum Mode {
        NONE,
        FULLSCREEN,
        NORMAL
    }

    /**
     * The largest 16:9 box inside the given (width, height), in whole pixels: 1080x1584 gives
     * 1080x607.
     */
    public static Pair<Integer, Integer> getViewDisplay(Pair<Integer, Integer> display) {
        float width = display.first;
        float height = display.second;
        if (width / height <= ASPECT_RATIO) {
            height = width / ASPECT_RATIO;
        } else {
            width = height * ASPECT_RATIO;
        }
        return new Pair<>((int) width, (int) height);
    }
}
