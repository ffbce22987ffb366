/*
 * A CoordinatorLayout behavior that makes any AppBarLayout sibling a dependency of the view it is
 * attached to. Each time that app bar moves or resizes, it sets the view's Y so the view's
 * vertical center sits on the app bar's bottom edge.
 */
package us.tallerio.zus.safety.ui.widget.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Keeps the scan button centered on the bottom edge of the app bar.
 */
public class ScanButtonBehavior extends CoordinatorLayout.Behavior<View> {

    public ScanButtonBehavior() {
    }

    /**
     * CoordinatorLayout uses this constructor when the behavior is named in a layout's XML
     * attributes.
     */
    public ScanButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The height is halved in integer math, e.g. bottom 200 and height 57 give 200 - 28 = 172;
        // returning true reports that the child moved.
        float y = dependency.getBottom() - child.getHeight() / 2;
        child.setY(y);
        return true;
    }
}
