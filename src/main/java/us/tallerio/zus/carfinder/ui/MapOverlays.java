/*
 * Builds option objects for map overlays with shared styling: markers centred on their point and
 * drawn flat, and circles with resource colours and a one-dp outline.
 */
package us.tallerio.zus.carfinder.ui;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import us.tallerio.sdk.map.core.model.CircleOptions2;
import us.tallerio.sdk.map.core.model.MarkerOptions2;
import us.tallerio.zus.util.DisplayUtils;
import us.tallerio.zus.util.ResourceUtils;

class MapOverlays {
    @NonNull static MarkerOptions2 createMarkerOptions(@DrawableRes int resId) {
        return new MarkerOptions2().flat(true).anchor(0.5f, 0.5f).icon(resId);
    }

    @NonNull static CircleOptions2 createCircleOptions(@ColorRes int fillColorId, @ColorRes int strokeColorId) {
        return new CircleOptions2()
                .fillColor(ResourceUtils.getColor(fillColorId))
                .strokeColor(ResourceUtils.getColor(strokeColorId))
                .strokeWidth(DisplayUtils.dp2px(1f));

    }
}
