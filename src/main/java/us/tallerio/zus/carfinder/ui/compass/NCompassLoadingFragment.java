/*
 * Shows the locating screen: a circle that pulses by growing and shrinking while the fragment is
 * started. One animator lives as long as the fragment. Each view creation configures it and
 * attaches an update listener that scales the circle. onStart and onStop start and cancel it, and
 * onDestroyView detaches the listeners so they do not pile up across view recreations.
 */
package us.tallerio.zus.carfinder.ui.compass;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import butterknife.InjectView;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;

public class NCompassLoadingFragment extends BaseCompassFragment {

    @InjectView(R.id.location_compass_loading_circle)
    View circle;

    private ValueAnimator animator = new ValueAnimator();

    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.carFinderCompassLocating.getPageName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location_compass_loading, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The scale runs linearly from 1 to 2 over 900 ms, reverses back to 1, and repeats without
        // end.
        animator.setDuration(900);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setFloatValues(1, 2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // lastScale starts at 0, so the first update always applies the scale.
            float lastScale;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                // skip negligible scale changes
                if (Math.abs(scale - lastScale) > 0.01) {
                    circle.setScaleX(scale);
                    circle.setScaleY(scale);
                    lastScale = scale;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The animation starts only after the view exists, because onStart follows onViewCreated.
        animator.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        animator.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        animator.cancel();
        // Removing the listeners stops a later onViewCreated from adding a second listener beside
        // one that still points at the old circle.
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
    }
}
