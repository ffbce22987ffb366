/*
 * Caps the size of this text view's compound drawables at a maximum width and height read from
 * styled attributes, shrinking each drawable's bounds while keeping its aspect ratio. The limits
 * are read in every constructor after the super constructor has run, so drawables set during
 * construction are shrunk there by applyDrawableLimits. Every later setCompoundDrawables call
 * passes through limitDrawableSize first. Both limits start at 0 and count only when positive, so
 * nothing is limited until they are read.
 */
package us.tallerio.zus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import us.tallerio.zus.AppResources;

public class CompoundSizeTextView extends AppCompatTextView {
    private int maxWidth;
    private int maxHeight;

    public CompoundSizeTextView(Context context) {
        super(context);
        readAttributes(context, null, 0, 0);
    }

    public CompoundSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public CompoundSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defAttrStyle, int defStyleRes) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, AppResources.Styleable.CompoundDrawableTextView, defAttrStyle, defStyleRes);
        try {
            // Styleable index 1 gives the width limit and index 0 the height limit; -1 when unset,
            // which the > 0 checks treat as no limit.
            maxWidth = attributes.getDimensionPixelSize(1, -1);
            maxHeight = attributes.getDimensionPixelSize(0, -1);
        } finally {
            attributes.recycle();
        }

        // Apply limits if defined
        if (maxWidth > 0 || maxHeight > 0)
            applyDrawableLimits();
    }

    private void limitDrawableSize(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        Rect bounds = drawable.copyBounds();

        // Height divided by width, used to scale the other side once one side is capped.
        final float aspectRatio = (float) bounds.height() / bounds.width();

        float width = bounds.width();
        float height = bounds.height();

        // Width is capped first, then height, so both limits hold at the end; e.g. bounds 100x50
        // with maxWidth 40 gives 40x20, and with maxHeight 10 as well it becomes 20x10.
        if (maxWidth > 0 && width > maxWidth) {
            width = maxWidth;
            height = width * aspectRatio;
        }

        if (maxHeight > 0 && height > maxHeight) {
            height = maxHeight;
            width = height / aspectRatio;
        }

        // Only right and bottom move, so the top-left corner stays put; sizes are rounded to whole
        // pixels.
        bounds.right = bounds.left + Math.round(width);
        bounds.bottom = bounds.top + Math.round(height);

        drawable.setBounds(bounds);
    }

    private void applyDrawableLimits() {
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable drawable : drawables) {
            limitDrawableSize(drawable);
        }

        // Re-applies the resized drawables through the override below, which finds them already
        // within the limits and leaves them unchanged; the array order is left, top, right,
        // bottom.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        limitDrawableSize(left);
        limitDrawableSize(top);
        limitDrawableSize(right);
        limitDrawableSize(bottom);

        super.setCompoundDrawables(left, top, right, bottom);
    }
}
