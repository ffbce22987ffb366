package us.tallerio.zus.dashboard.main.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The car picture of the basic dashboard. setDrawableID shows one image; resetTransitionDrawable
 * cross-fades from one image to another.
 */
public class CarFrameView extends AppCompatImageView {

    private static final int TRANSITION_DURATION_MS = 300;

    @DrawableRes
    private int drawableId;

    public CarFrameView(Context context) {
        super(context);
    }

    public CarFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the image unless it is already the one shown, so that a running transition to the same
     * image is not cut short.
     */
    public void setDrawableID(@DrawableRes int id) {
        if (drawableId == id) {
            return;
        }
        drawableId = id;
        setImageResource(id);
    }

    public void resetTransitionDrawable(@DrawableRes int fromId, @DrawableRes int toId) {
        Drawable from = ContextCompat.getDrawable(getContext(), fromId);
        Drawable to = ContextCompat.getDrawable(getContext(), toId);
        if (from == null || to == null) {
            return;
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{from, to});
        transition.setCrossFadeEnabled(true);
        drawableId = toId;
        setImageDrawable(transition);
        transition.startTransition(TRANSITION_DURATION_MS);
    }
}
