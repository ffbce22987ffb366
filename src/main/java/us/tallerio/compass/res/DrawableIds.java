package us.tallerio.compass.res;

import us.tallerio.zus.elm327.R;

/**
 * Drawables the compass pieces decode; each must be a bitmap, since pieces decode them with
 * BitmapFactory.
 */
public final class DrawableIds {
    public static final int arrow = R.drawable.compass_arrow;

    private DrawableIds() {
        //no instance
    }
}
