/*
 * Base class for one drawable layer of a square compass view. It keeps the owning view and a rect
 * equal to the square minus the view's padding, and subclasses read that rect in their initSize
 * overrides and in performDraw.
 */
package us.tallerio.compass;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public abstract class CompassPiece {
    private final RectF rect;
    private final View view;

    public CompassPiece(View view) {
        this.view = view;
        this.rect = new RectF();
    }

    public View getView() {
        return view;
    }

    protected RectF getRect() {
        return rect;
    }

    /**
     * size is the side of the square. A size of 200 with padding 10 on every side gives the rect
     * 10, 10, 190, 190, and overrides call this first, before they read getRect().
     */
    public void initSize(int size) {
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = size - view.getPaddingRight();
        final int bottom = size - view.getPaddingBottom();
        rect.set(left, top, right, bottom);
    }

    public abstract boolean canWorkWithHardwareAcceleration();

    public abstract void performDraw(Canvas canvas);
}
