/*
 * Image view that cross-fades between drawables using a two-layer TransitionDrawable. Each new
 * drawable is written into the layer that is not showing, and the transition then runs forward or
 * in reverse, with shownState tracking which layer is visible. The first drawable, from the layout
 * attribute or setDrawableID, fills both layers, so nothing fades on that call. A styled boolean
 * can turn animation off, which makes each switch instant.
 */
package us.tallerio.zus.widgets.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import us.tallerio.zus.AppResources;

public class TransitionImageView extends AppCompatImageView implements DrawableTransition {

    private static final int NO_VALUE = -1;
    /**
     * State values double as layer indexes: in initTransition, layer 0 gets ID 1 and layer 1 gets
     * ID 2.
     */
    private static final int STATE_SHOWING_FIRST = 0;
    private static final int FIRST_LAYER_ID = 1;
    private static final int STATE_SHOWING_SECOND = 1;
    private static final int SECOND_LAYER_ID = 2;
    private static final int DURATION_MS = 300;

    private int drawableResId = NO_VALUE;
    private TransitionDrawable transitionDrawable;
    /**
     * -1 means no TransitionDrawable has been built yet, which setDrawable checks.
     */
    private int shownState = -1;
    private boolean animateChanges = true;

    public TransitionImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public TransitionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public TransitionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.TransitionImageView);
        try {
            // index 0: initial drawable, index 1: whether changes are animated
            if (typedArray.hasValue(0)) {
                int resId = typedArray.getResourceId(0, NO_VALUE);
                if (resId != NO_VALUE)
                    setDrawableID(resId);
            }
            // Defaults to animating when the attribute is absent.
            animateChanges = typedArray.getBoolean(1, true);
        } finally {
            // In finally, so the typed array is recycled even if reading it throws.
            typedArray.recycle();
        }
    }

    private void initTransition(@NonNull Drawable first, @NonNull Drawable second) {
        Drawable[] arrayDrawable = {first, second};
        transitionDrawable = new TransitionDrawable(arrayDrawable);
        transitionDrawable.setId(STATE_SHOWING_FIRST, FIRST_LAYER_ID);
        transitionDrawable.setId(STATE_SHOWING_SECOND, SECOND_LAYER_ID);
        // With cross-fade on, the outgoing layer fades out while the incoming one fades in,
        // instead of being drawn over an opaque image.
        transitionDrawable.setCrossFadeEnabled(true);
        setImageDrawable(transitionDrawable);
        // The next setDrawable therefore replaces layer 1 and runs the transition forward.
        shownState = STATE_SHOWING_FIRST;
    }

    private void transitionToSecond(@NonNull Drawable drawable) {
        // Replaces the hidden layer before fading to it, so the outgoing image stays untouched
        // during the fade.
        transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(STATE_SHOWING_SECOND), drawable);
        transitionDrawable.startTransition(getDuration());
        shownState = STATE_SHOWING_SECOND;
    }


    private void transitionToFirst(@NonNull Drawable drawable) {
        transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(STATE_SHOWING_FIRST), drawable);
        transitionDrawable.reverseTransition(getDuration());
        shownState = STATE_SHOWING_FIRST;
    }

    private void setDrawableWithTrasition(@NonNull Drawable drawable) {
        // Example: after init with A, setting B writes layer 1 and runs forward; setting C then
        // writes layer 0 and runs in reverse.
        if (shownState == STATE_SHOWING_FIRST) {
            transitionToSecond(drawable);
        } else {
            transitionToFirst(drawable);
        }
    }

    private int getDuration() {
        // A zero duration makes startTransition and reverseTransition jump straight to the end
        // state.
        return animateChanges ? DURATION_MS : 0;
    }

    private void setDrawable(@NonNull Drawable drawable) {
        // With no transition built yet, the drawable fills both layers so it appears without a
        // fade.
        if (shownState == -1 || transitionDrawable == null) {
            initTransition(drawable, drawable);
        } else {
            setDrawableWithTrasition(drawable);
        }
    }

    @Override
    public void setDrawableID(@DrawableRes int drawableResId) {
        // An equal resource ID skips reloading and re-running the transition.
        if (this.drawableResId == drawableResId) return;
        this.drawableResId = drawableResId;
        setDrawable(ContextCompat.getDrawable(getContext(), drawableResId));
    }

    @Override
    public void resetTransitionDrawable(@DrawableRes int first, @DrawableRes int second) {
        // Stores only first, so a later setDrawableID(first) is ignored. The view shows first, and
        // the next change fades to layer 1.
        this.drawableResId = first;
        initTransition(ContextCompat.getDrawable(getContext(), first),
                ContextCompat.getDrawable(getContext(), second));
    }
}
