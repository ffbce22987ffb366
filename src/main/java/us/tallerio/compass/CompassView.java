/*
 * A square custom view that hands its drawing to an ordered list of pieces supplied by a subclass.
 * Construction fills the list, and onSizeChanged passes the new width to each piece so it can work
 * out its geometry. onDraw then paints the pieces in list order, so later pieces draw over earlier
 * ones. Hardware acceleration is reported usable only when every piece supports it.
 */
package us.tallerio.compass;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CompassView extends View {
    private final List<CompassPiece> pieces = new ArrayList<>();

    public CompassView(Context context) {
        super(context);
        initPieces();
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPieces();
    }

    public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPieces();
    }

    @TargetApi(21)
    public CompassView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPieces();
    }

    /**
     * This runs from the superclass constructor, so any field that a subclass declares with an
     * initializer still holds its default value when createPieces is called.
     */
    private void initPieces() {
        createPieces(pieces);
    }

    protected abstract void createPieces(@NonNull Collection<CompassPiece> pieces);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int defaultHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Taking the smaller side makes the view square: a 300 by 500 measurement becomes 300 by
        // 300.
        final int size = Math.min(defaultWidth, defaultHeight);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        // Only the width is passed on, because onMeasure makes the view square. A zero width skips
        // sizing until a real size arrives.
        if (w == 0) return;
        for (final CompassPiece piece : pieces) {
            piece.initSize(w);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (final CompassPiece piece : pieces) {
            piece.performDraw(canvas);
        }
    }

    /**
     * Returns false at the first piece that refuses, and returns true for an empty list.
     */
    protected boolean canUseHardwareAcceleration() {
        for (final CompassPiece piece : pieces) {
            if (!piece.canWorkWithHardwareAcceleration()) return false;
        }
        return true;
    }

    /**
     * When disabled, this picks a software layer rather than no layer at all.
     */
    protected void setHardwareLayer(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }
}
