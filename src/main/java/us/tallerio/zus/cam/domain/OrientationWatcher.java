/*
 * Turns raw device rotation angles into screen orientation values and publishes them as a stream
 * for the camera screen. A mode set after a user's full-screen click holds back sensor readings
 * that disagree with that choice. It does so until the device is physically turned to match and
 * the mode clears to NONE. Subscribers get the latest value at once, then at most one value per
 * 100 ms.
 */
package us.tallerio.zus.cam.domain;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

public class OrientationWatcher extends OrientationEventListener {

    /**
     * A BehaviorSubject replays its latest value, so a late subscriber still receives the initial
     * orientation.
     */
    private Subject<Integer> orientationSubject;

    /**
     * NONE follows the sensor freely; FULLSCREEN blocks portrait readings, and NORMAL blocks
     * landscape readings.
     */
    private FullScreenController.Mode mode = FullScreenController.Mode.NORMAL;

    public OrientationWatcher(Context context) {
        super(context);

        orientationSubject = BehaviorSubject.create();

        // context must unwrap to an Activity. The Configuration orientation value (1 or 2) is
        // mapped to the matching screen orientation before it is emitted.
        applyInitialOrientation(DisplayUtil.getActivity(context).getResources().getConfiguration().orientation);
    }

    public void setModeByClick(FullScreenController.Mode mode) {
        this.mode = mode;
    }

    private void resetMode() {
        this.mode = FullScreenController.Mode.NONE;
    }

    private void applyInitialOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationSubject.onNext(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // Angle 0 takes the portrait branch. Since the mode starts as NORMAL, this also clears
            // it to NONE before portrait is emitted.
            onOrientationChanged(0);
        }
    }

    public Observable<Integer> watchOrientationChanged() {
        // serialize delivers onNext calls from different threads to subscribers one at a time;
        // throttleLast emits only the last value of each 100 ms window.
        return orientationSubject.serialize().throttleLast(100, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // True for angles below 10 (including 0 and negative values) or above 350, the upright
        // band.
        if (!((orientation > 0 && orientation <= 350) && (orientation >= 10))) {

            // 竖屏
            if (mode != FullScreenController.Mode.NONE) {
                if (mode == FullScreenController.Mode.FULLSCREEN) {
                    return;
                } else {
                    // fall through
                    resetMode();
                }
            }

            orientationSubject.onNext(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ((orientation > 260) && (orientation < 280)) {
            // 侧屏
            if (mode != FullScreenController.Mode.NONE) {
                // In NORMAL mode a landscape reading is ignored; any other non-NONE mode is
                // cleared and the reading applies.
                if (mode == FullScreenController.Mode.NORMAL) {
                    return;
                } else {
                    resetMode();
                }
            }

            orientationSubject.onNext(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation > 80 && orientation < 100) {
            // Angles 81–99 map to reverse landscape, with the same mode rule as the 261–279 band.
            if (mode != FullScreenController.Mode.NONE) {
                if (mode == FullScreenController.Mode.NORMAL) {
                    return;
                } else {
                    resetMode();
                }
            }

            orientationSubject.onNext(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation > 180 && orientation < 200) {
            // 竖屏
            if (mode != FullScreenController.Mode.NONE) {
                // Angles 181–199 map to reverse portrait; angles outside all four bands emit
                // nothing.
                if (mode == FullScreenController.Mode.FULLSCREEN) {
                    return;
                } else {
                    // fall through
                    resetMode();
                }
            }

            orientationSubject.onNext(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }

    }

}
