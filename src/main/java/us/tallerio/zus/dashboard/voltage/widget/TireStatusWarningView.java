/*
 * Image view that turns a tire status into a flashing warning or calibrating icon, and hides
 * itself for any other status. renderTireStatus remembers the last status and ignores repeats, so
 * a running animation is not restarted. A new WARNING or CALIBRATING status sets the icon, shows
 * the view and starts the flash. Any other status hides the view and clears the animation.
 */
package us.tallerio.zus.dashboard.voltage.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import us.tallerio.zus.dashboard.main.render.animation.ViewAnimations;
import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireView4;
import us.tallerio.zus.elm327.R;

public class TireStatusWarningView extends AppCompatImageView {
    public TireStatusWarningView(Context context) {
        super(context);
    }

    public TireStatusWarningView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TireStatusWarningView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts as UNCONNECTED, so a first UNCONNECTED render returns early without calling hide, and
     * the view keeps the visibility it was inflated with.
     */
    TireView4.Status status = TireView4.Status.UNCONNECTED;

    public void renderTireStatus(TireView4.Status status) {
        if (this.status == status) return;
        this.status = status;

        // Moving between WARNING and CALIBRATING swaps the icon and restarts the flash, because
        // the status differs.
        if (status == TireView4.Status.WARNING) {
            showWarning();
        } else if (status == TireView4.Status.CALIBRATING) {
            showCalibrating();
        } else {
            hide();
        }
    }

    private void showWarning() {
        setImageResource(R.drawable.icon_tire_warnning_flashing);
        setVisibility(View.VISIBLE);
        startFlashing();
    }

    private void hide() {
        // Hidden first and then cleared, so a GONE view keeps no running animation.
        setVisibility(View.GONE);
        stopFlashing();
    }


    private void showCalibrating() {
        setImageResource(R.drawable.icon_tire_calibrating);
        setVisibility(View.VISIBLE);
        startFlashing();
    }

    private void startFlashing() {
        ViewAnimations.animateFlash(this);
    }

    private void stopFlashing() {
        clearAnimation();
    }
}
