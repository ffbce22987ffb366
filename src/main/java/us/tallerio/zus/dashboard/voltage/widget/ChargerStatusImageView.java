/*
 * Image view that shows the charger connection state and flashes while in the warning state.
 * updateChargerStatus picks a drawable for each status and then starts or stops the flash
 * animation. The isFlashing flag stops repeated warnings from restarting the animation, and hiding
 * the view stops the flash.
 */
package us.tallerio.zus.dashboard.voltage.widget;

import android.content.Context;
import android.util.AttributeSet;

import us.tallerio.zus.dashboard.main.render.animation.ViewAnimations;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.transition.TransitionImageView;

public class ChargerStatusImageView extends TransitionImageView {

    public enum Status {
        NODEIVCE, UNCONNECTED, NORMAL, WARNING
    }

    /**
     * Set by startFlashing and cleared by stopFlashing, so a new flash starts only after a stop.
     */
    private boolean isFlashing = false;

    public ChargerStatusImageView(Context context) {
        super(context);
    }

    public ChargerStatusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChargerStatusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateChargerStatus(Status status) {
        switch (status) {
            // No device and unconnected share one icon, and both stop any flash.
            case NODEIVCE:
            case UNCONNECTED:
                setDrawableID(R.drawable.icon_charger_status_unconnected);
                stopFlashing();
                break;
            case NORMAL:
                setDrawableID(R.drawable.icon_charger_status_connected);
                stopFlashing();
                break;
            case WARNING:
                setDrawableID(R.drawable.icon_charger_status_warnning);
                startFlashing();
                break;
        }
    }

    private void startFlashing() {
        // Repeated WARNING updates return here, so the flash animation is not restarted from its
        // beginning.
        if (isFlashing) return;
        isFlashing = true;
        ViewAnimations.animateFlash(this);
    }

    private void stopFlashing() {
        isFlashing = false;
        clearAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Any non-visible value, INVISIBLE or GONE, stops the flash. Making the view visible again
        // does not resume it; the next WARNING update does, because isFlashing is now false.
        if (visibility != VISIBLE) {
            stopFlashing();
        }
    }
}
