// Stand-in for the waiting-dots library (pl.tajchert.waitingdots), which no registry here serves.
// Written from this project's callers: a TextView that cycles ".", "..", "..." while playing.
package pl.tajchert.waitingdots;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DotsTextView extends TextView {

    private static final long STEP_MILLIS = 300;
    private static final int MAX_DOTS = 3;

    private boolean playing;
    private int dots;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            dots = dots % MAX_DOTS + 1;
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < dots; i++) {
                text.append('.');
            }
            setText(text);
            if (playing) {
                postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public DotsTextView(Context context) {
        super(context);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showAndPlay() {
        if (playing) {
            return;
        }
        playing = true;
        dots = 0;
        removeCallbacks(step);
        step.run();
    }

    public void hideAndStop() {
        playing = false;
        removeCallbacks(step);
        setText("");
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
