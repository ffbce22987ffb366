// Stand-in for the BubbleSeekBar library (com.xw.repo), which no registry here serves. Written from
// this project's callers: a seek bar over the float range 0..1, split into sections by the custom
// section texts; on release it snaps to the nearest section and reports the final progress, as it
// does for a progress the caller sets.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    /** Resolution of the underlying SeekBar for the float range. */
    private static final int STEPS = 1000;

    private final float min = 0f;
    private final float max = 1f;
    private int sectionCount = 0;
    private SparseArray<String> sectionTexts = new SparseArray<>();
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(STEPS);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(BubbleSeekBar.this, progressInt(), getProgressFloat());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                snapToSection();
                if (listener != null) {
                    listener.getProgressOnActionUp(BubbleSeekBar.this, progressInt(), getProgressFloat());
                    listener.getProgressOnFinally(BubbleSeekBar.this, progressInt(), getProgressFloat());
                }
            }
        });
    }

    /** The progress as a float in min..max. */
    public float getProgressFloat() {
        return min + (max - min) * super.getProgress() / STEPS;
    }

    /** The progress rounded to a whole number of the min..max range. */
    private int progressInt() {
        return Math.round(getProgressFloat());
    }

    /** A progress set by the caller is final at once, as one the user releases. */
    public void setProgress(float progress) {
        float clamped = Math.max(min, Math.min(max, progress));
        super.setProgress(Math.round((clamped - min) / (max - min) * STEPS));
        if (listener != null) {
            listener.getProgressOnFinally(this, progressInt(), getProgressFloat());
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The array returned by the callback gives one label per section mark, so n labels make n - 1
     * sections.
     */
    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        SparseArray<String> texts = customSectionTextArray.onCustomize(sectionCount, new SparseArray<String>());
        sectionTexts = texts != null ? texts : new SparseArray<String>();
        if (sectionTexts.size() > 1) {
            sectionCount = sectionTexts.size() - 1;
        }
        invalidate();
    }

    private void snapToSection() {
        if (sectionCount <= 0) {
            return;
        }
        int section = Math.round((float) super.getProgress() * sectionCount / STEPS);
        super.setProgress(Math.round((float) section * STEPS / sectionCount));
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    /** Empty implementations, so callers override only the callbacks they need. */
    public static abstract class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        @Override
        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        @Override
        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }
    }

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }
}
