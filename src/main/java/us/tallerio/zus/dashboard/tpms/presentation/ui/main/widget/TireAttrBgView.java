/*
 * Image view that draws the tire-shaped background behind a tire's readings. It picks a drawable
 * from a Status and from which side of the car the tire is on, and every Status has both a left
 * and a right drawable. setLeftSide stores the side and at once resets the picture to NODEVICE, so
 * a status has to be reapplied after any side change. The chosen drawable is passed to
 * setDrawableID from the TransitionImageView base.
 */
package us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.transition.TransitionImageView;

public class TireAttrBgView extends TransitionImageView {

    /**
     * The view uses the left-side artwork until setLeftSide is called.
     */
    private boolean leftSide = true;

    public TireAttrBgView(Context context) {
        super(context);
        init();
    }

    public TireAttrBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TireAttrBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setLeftSide(boolean leftSide) {
        this.leftSide = leftSide;
        // Any status shown before the side change is discarded here.
        updateTireStatus(Status.NODEVICE);
    }

    public void updateTireStatus(Status status) {
        setDrawableID(resolveDrawable(status));
    }

    @DrawableRes
    private int resolveDrawable(Status status) {
        // A switch on a null status throws NullPointerException, so callers must pass a value.
        switch (status) {
            case NORMAL:
                return leftSide ? R.drawable.icon_tire_left_normal : R.drawable.icon_tire_right_normal;
            case UNCONNECTED:
                return leftSide ? R.drawable.icon_tire_left_unconnected : R.drawable.icon_tire_right_unconnected;
            case WARNING_HIGH:
                return leftSide ? R.drawable.icon_tire_left_warnning_high : R.drawable.icon_tire_right_warnning_high;
            case WARNING_HOLY_HIGH:
                return leftSide ? R.drawable.icon_tire_left_warnning_holy_high : R.drawable.icon_tire_right_warnning_holy_high;
            case WARNING_LOW:
                return leftSide ? R.drawable.icon_tire_left_warnning_low : R.drawable.icon_tire_right_warnning_low;
            case WARNING_HOLY_LOW:
                return leftSide ? R.drawable.icon_tire_left_warnning_holy_low : R.drawable.icon_tire_right_warnning_holy_low;
            case NODEVICE:
                return leftSide ? R.drawable.icon_tire_left_nodevice : R.drawable.icon_tire_right_nodevice;
            // Cannot be reached with the seven current constants; it would give any later constant
            // the unconnected artwork.
            default:
                return leftSide ? R.drawable.icon_tire_left_unconnected : R.drawable.icon_tire_right_unconnected;
        }
    }

    public void init() {

    }

    /**
     * Each constant corresponds to one left/right drawable pair in resolveDrawable, and the HOLY
     * variants have their own artwork.
     */
    public enum Status {
        NODEVICE,
        UNCONNECTED,
        NORMAL,
        WARNING_LOW,
        WARNING_HOLY_LOW,
        WARNING_HIGH,
        WARNING_HOLY_HIGH
    }
}
