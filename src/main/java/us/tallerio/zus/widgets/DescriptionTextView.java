/*
 * A TextView that shows a list of text segments joined end to end and highlights one segment at a
 * time on a main-thread timer. Each highlightNext step rebuilds the whole spanned text, colouring
 * the current segment with the highlight colour and the rest with the view's text colour. It then
 * schedules the next step after that segment's own period. The two setters start the cycle either
 * looping or stopping on the last segment, and detaching the view cancels any pending step.
 */
package us.tallerio.zus.widgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import javax.annotation.Nonnull;

@SuppressLint("AppCompatCustomView")
public class DescriptionTextView extends TextView {

    /**
     * Used until setDTVHighlightColor is called.
     */
    private int highlightColor = Color.WHITE;
    /**
     * Bound to the main looper, so each scheduled step runs on the UI thread whichever thread
     * started the cycle.
     */
    private Handler handler;
    /**
     * Index of the segment the next highlightNext call will highlight; it advances by one per step
     * and wraps to 0 only in looping mode.
     */
    private int currentIndex = 0;
    private SpannableStringBuilder builder = new SpannableStringBuilder();
    private DescriptionTextView.Description2[] descriptions;

    public DescriptionTextView(Context context) {
        super(context);
        initHandler();
    }

    public DescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public DescriptionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DescriptionTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHandler();
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Drops the pending step so the timer stops when the view leaves the window; reattaching does
     * not restart it until a setter is called again.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Starts a looping cycle from the first segment; the array must hold at least one entry,
     * because the first step reads the delay of entry 0.
     */
    public void setDTVDescriptions(@Nonnull Description2[] descriptions) {
        this.descriptions = descriptions;
        currentIndex = 0;
        highlightNext(1);
    }

    /**
     * Uses loop 0, so the segments are highlighted once in order and the last one stays
     * highlighted. With one entry, the first call highlights it and then cancels the rerun it has
     * just posted.
     */
    public void setDTVDescriptionsOnce(@Nonnull Description2[] descriptions) {
        this.descriptions = descriptions;
        currentIndex = 0;
        highlightNext(0);
    }

    public void setDTVHighlightColor(@ColorInt int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void showDescriptionWithoutHighlight(CharSequence charSequence) {
        setText(charSequence);
    }

    /**
     * A loop value of 1 repeats and any other value makes one pass. Example, looping with A (1000
     * ms) and B (500 ms): step 1 highlights A and reruns after 1000 ms. Step 2 highlights B,
     * reruns after 500 ms and resets the index to 0, so step 3 highlights A again.
     */
    private void highlightNext(final int loop) {
        builder.clear();
        // Cancels any queued step, so a new setter call replaces a running cycle instead of
        // running alongside it.
        handler.removeCallbacksAndMessages(null);
        // The index advances before rendering; tempIndex keeps the segment shown now, whose period
        // sets the delay below.
        int tempIndex = currentIndex;
        currentIndex++;
        for (int index = 0; index < descriptions.length; index++) {
            ForegroundColorSpan span = new ForegroundColorSpan(index == tempIndex ? highlightColor : getCurrentTextColor());
            int start = builder.length();
            builder.append(descriptions[index].getDescText());
            int end = builder.length();
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);

        final int finalTempIndex = tempIndex;
        // The rerun is posted before the end-of-list check so that the check can cancel it in
        // single-pass mode.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                highlightNext(loop);
            }
        }, descriptions[finalTempIndex].getHighlightPeriod());

        // Reached after the last segment is highlighted. Looping mode wraps the index, and
        // single-pass mode removes the rerun posted above, which ends the cycle.
        if (currentIndex >= descriptions.length) {
            if (loop == 1) {
                currentIndex = 0;

            } else {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * One segment: its text and how long it stays highlighted, in the milliseconds that
     * Handler.postDelayed takes.
     */
    public static class Description2 {
        private final String text;
        private final long highlightPeriod;

        public Description2(String text, long highlightPeriod) {
            this.text = text;
            this.highlightPeriod = highlightPeriod;
        }

        public String getDescText() {
            return text;
        }

        public long getHighlightPeriod() {
            return highlightPeriod;
        }
    }
}
