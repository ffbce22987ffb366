/*
 * Seek bar whose range can start at any integer: the range values are kept in fields and shifted
 * down by rangeMin onto the zero-based bar, and progress read back through getRangeProgress or the
 * wrapped change listener is shifted up again. For example min 10, max 50 and progress 30 become a
 * bar max of 40 and bar progress of 20.
 */
package us.tallerio.zus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

import us.tallerio.zus.AppResources;

public class RangeSeekBar extends AppCompatSeekBar {
    private int rangeMin;
    private int rangeMax;
    /**
     * Only a snapshot; after the user drags it can lag behind the bar, so readers use
     * getRangeProgress instead.
     */
    private int rangeProgress;

    public RangeSeekBar(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styleables = context.obtainStyledAttributes(attrs, AppResources.Styleable.RangeSeekBar);
        // Defaults are min 0, max 100, progress 0; attribute values that break min <= progress <=
        // max make validate throw during construction.
        rangeMin = styleables.getInt(1, 0);
        rangeMax = styleables.getInt(0, 100);
        rangeProgress = styleables.getInt(2, 0);
        styleables.recycle();

        updateSeekBar();
    }

    private void validate() {
        if (rangeMin > rangeProgress || rangeProgress > rangeMax) {
            throw new IllegalArgumentException("Range must min <= progress <= max");
        }
    }

    // The underlying seek bar works from 0, so the range is shifted by rangeMin
    private void updateSeekBar() {
        validate();
        setMax(rangeMax - rangeMin);
        setProgress(rangeProgress - rangeMin);
    }

    public void setRangeMin(int rangeMin) {
        // Reads the live progress using the old min first, so the absolute value is kept: with
        // progress 30 and max 50, lowering min from 10 to 0 leaves progress 30 at bar position 30
        // of 50, while raising min to 40 throws.
        this.rangeProgress = getRangeProgress();
        this.rangeMin = rangeMin;
        updateSeekBar();
    }

    public void setRangeMax(int rangeMax) {
        // Syncs the snapshot with any user drag before validating against the new max.
        this.rangeProgress = getRangeProgress();
        this.rangeMax = rangeMax;
        updateSeekBar();
    }

    public void setRangeProgress(int rangeProgress) {
        this.rangeProgress = rangeProgress;
        updateSeekBar();
    }

    public int getRangeMin() {
        return rangeMin;
    }

    public int getRangeMax() {
        return rangeMax;
    }

    public int getRangeProgress() {
        return getProgress() + rangeMin;
    }

    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        if (listener == null) {
            super.setOnSeekBarChangeListener(null);
        } else {
            super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // rangeMin is read at callback time, so later setRangeMin calls also apply to
                    // this wrapped listener.
                    listener.onProgressChanged(seekBar, progress + rangeMin, fromUser);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    listener.onStartTrackingTouch(seekBar);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    listener.onStopTrackingTouch(seekBar);
                }
            });
        }
    }
}
