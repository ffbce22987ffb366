// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
// What every chart part (axis, legend, description) has: on/off, text colour, size and typeface.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected Typeface mTypeface = null;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /** Offsets in dp. */
    public float getXOffset() {
        return Utils.convertDpToPixel(mXOffset);
    }

    public float getYOffset() {
        return Utils.convertDpToPixel(mYOffset);
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    /** The text size in pixels (set in dp). */
    public float getTextSize() {
        return Utils.convertDpToPixel(mTextSize);
    }

    public void setTextSize(float sizeDp) {
        mTextSize = sizeDp;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
