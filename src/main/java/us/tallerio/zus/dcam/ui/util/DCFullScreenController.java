/*
 * Sizes a video view inside a FrameLayout to the largest centred box with the display's aspect
 * ratio, on entering or leaving full screen, and records which mode was applied last. The ratio
 * comes from a display size that starts at 1920x1080 and can be replaced by setDisplayInfo. The
 * view's layout params must be FrameLayout.LayoutParams, or the cast in enterFullScreen and
 * exitFullScreen throws ClassCastException.
 */
package us.tallerio.zus.dcam.ui.util;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import us.tallerio.zus.cam.domain.DisplayUtil;

public class DCFullScreenController {
    private static final float DEFAULT_DISPLAY_WIDTH = 1920f;
    private static final float DEFAULT_DISPLAY_HEIGHT = 1080f;

    private Context context;
    private View fullScreenView;
    private float displayWidth = 1920f;
    private float displayHeight = 1080f;
    /**
     * Computed from the field initializers as 1920/1080, about 1.778. It has to be recomputed
     * whenever the size changes, which setDisplayInfo does. A zero height gives Infinity or NaN.
     */
    private float aspectRatio = displayWidth / displayHeight;

    public enum Mode {
        NONE,
        FULLSCREEN,
        NORMAL
    }

    /**
     * Stays NONE until the first enter or exit call, so both isModeFullScreen and isModeNormal
     * report false at first. resetMode returns it to NONE.
     */
    private Mode mode = Mode.NONE;

    public DCFullScreenController(Context context, View videoPlayView) {
        this.context = context;
        this.fullScreenView = videoPlayView;
    }

    public void setDisplayInfo(float displayWidth, float displayHeight) {
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        aspectRatio = displayWidth / displayHeight;
    }

    /**
     * Sets the mode, then fits the view into the landscape size from DisplayUtil and centres it.
     * exitFullScreen does the same with the portrait size and NORMAL.
     */
    public void enterFullScreen() {
        DisplayUtil.enterFullScreen(context);
        mode = Mode.FULLSCREEN;
        Pair<Integer, Integer> displaySize = getViewDisplay(DisplayUtil.getViewDisplayLandscape(context));
        FrameLayout.LayoutParams displayLayout = (FrameLayout.LayoutParams) fullScreenView.getLayoutParams();
        displayLayout.width = displaySize.first;
        displayLayout.height = displaySize.second;
        displayLayout.gravity = Gravity.CENTER;
        fullScreenView.setLayoutParams(displayLayout);
    }

    public void exitFullScreen() {
        DisplayUtil.exitFullScreen(context);
        mode = Mode.NORMAL;
        Pair<Integer, Integer> displaySize = getViewDisplay(DisplayUtil.getViewDisplayPortrait(context));
        FrameLayout.LayoutParams displayLayout = (FrameLayout.LayoutParams) fullScreenView.getLayoutParams();
        displayLayout.width = displaySize.first;
        displayLayout.height = displaySize.second;
        displayLayout.gravity = Gravity.CENTER;
        fullScreenView.setLayoutParams(displayLayout);
    }

    /**
     * Keeps the full width when the screen is narrower than the video, and otherwise keeps the
     * full height. For a 1080x1920 screen the ratio is 0.5625, at most 1.778, so the height
     * becomes 1080/1.778 = 607.5, cast down to 607. For 2340x1080 the ratio is 2.167, so the width
     * becomes 1080*1.778 = 1920 and the height stays 1080.
     */
    public Pair<Integer, Integer> getViewDisplay(Pair<Integer, Integer> display) {
        float screenWidth = display.first;
        float screenHeight = display.second;
        float screenRatio = screenWidth / screenHeight;
        if (screenRatio <= aspectRatio) {
            screenHeight = screenWidth / aspectRatio;
        } else {
            screenWidth = screenHeight * aspectRatio;
        }
        return new Pair<>((int) screenWidth, (int) screenHeight);
    }

    public boolean isModeFullScreen() {
        return mode == Mode.FULLSCREEN;
    }

    public boolean isModeNormal() {
        return mode == Mode.NORMAL;
    }

    public void resetMode() {
        mode = Mode.NONE;
    }
}
