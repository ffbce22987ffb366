/*
 * Contract for a view that swaps its image by drawable resource, with a two-layer reset.
 */
package us.tallerio.zus.widgets.transition;

import android.support.annotation.DrawableRes;

public interface DrawableTransition {

    void setDrawableID(@DrawableRes int drawableResId);

    void resetTransitionDrawable(@DrawableRes int first, @DrawableRes int second);
}
