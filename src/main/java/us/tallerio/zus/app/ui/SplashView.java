/*
 * Draws a three second splash animation in three layers. onMeasure scales the background, outline
 * and logo bitmaps by one factor chosen so the background fits the view while keeping its aspect
 * ratio, and centers them. startAnim or showImmediately sets animating; each onDraw then computes
 * the elapsed time, fades the background factor in from 800 ms over 1000 ms, reveals the outline
 * downward by the square of that factor and fades the logo in from 1500 ms over 500 ms. Past 3000
 * ms drawing stops, finished is set and the listener is posted on the main looper; later draws
 * repeat the last frame.
 */
package us.tallerio.zus.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import timber.log.Timber;

import us.tallerio.zus.elm327.R;

public class SplashView extends View {

    /**
     * Time after which an animated frame is the last one and the listener is called.
     */
    private static final int SPLASH_DURATION_MS = 3000;

    /**
     * Example: at 1300 ms the background factor is (1300 - 800) / 1000 = 0.5 and the logo is still
     * at 0, since its fade starts at 1500 ms.
     */
    private static final int BACKGROUND_DELAY_MS = 800;
    private static final int BACKGROUND_FADE_MS = 1000;
    private static final int LOGO_DELAY_MS = 1500;
    private static final int LOGO_FADE_MS = 500;

    private Context context;

    private Bitmap backgroundBitmap;
    private Bitmap outlineBitmap;
    private Bitmap logoBitmap;
    private Handler handler;
    private CompletionListener completionListener;

    /**
     * Stays true while frames are being scheduled; onDraw sets it back to false after the final
     * frame.
     */
    public boolean animating = false;
    /**
     * Pixel height of the outline shown so far, counted from the top of the scaled image.
     */
    int  revealHeight = 0;

    /**
     * Null until the first animated frame; isShown reports whether it has been set.
     */
    private Long startTime = null;

    private int viewWidth = 0;
    private int viewHeight = 0;

    private int offsetX = 0;
    private int offsetY = 0;
    private int scaledWidth = 0;
    private int scaledHeight = 0;

    public interface CompletionListener {
        void OnCompletion();
    }

    public SplashView(Context context) {
        super(context);
        init(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.launch_background);
        outlineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.launch_outline);
        logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.launch_logo);
        // Tied to the main looper so the completion callback runs on the UI thread whichever
        // thread created the view.
        handler = new Handler(this.context.getMainLooper());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wspec = MeasureSpec.getMode(widthMeasureSpec);
        int hspec = MeasureSpec.getMode(heightMeasureSpec);
        // Sizes and offsets are only computed for exact specs; otherwise the previous values stay,
        // which are zeros before the first exact pass.
        if( hspec == MeasureSpec.EXACTLY && wspec == MeasureSpec.EXACTLY) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);

            Timber.d("onMeasure();" + viewWidth + " x "  + viewHeight);

            if (viewHeight > 0 && viewWidth > 0) {
                int imageWidth = backgroundBitmap.getWidth();
                int imageHeight = backgroundBitmap.getHeight();

                float bitmapScale;
                float viewAspect = (float)viewWidth / (float)viewHeight;
                float imageAspect = (float)imageWidth / (float)imageHeight;
                // Example: a 1080 by 1920 view and a 1000 by 1000 image give aspects 0.5625 and 1,
                // so the width fills: scale 1.08, image 1080 by 1080, offsetY (1920 - 1080) / 2 =
                // 420.
                if (viewAspect > imageAspect) {
                    // image height fills the view,
                    // space remains left and right
                    bitmapScale = (float)viewHeight / (float)imageHeight;
                } else {
                    // image width fills the view,
                    // space remains above and below
                    bitmapScale = (float)viewWidth / (float)imageWidth;
                }

                // set variables for drawing the image
                scaledWidth = (int)(imageWidth * bitmapScale);
                scaledHeight = (int)(imageHeight * bitmapScale);

                offsetX = (viewWidth - scaledWidth)/2;
                offsetY = (viewHeight - scaledHeight)/2;

                // The bitmaps are replaced by scaled copies; a later exact pass measures the
                // already scaled background, so for the same view size its factor comes out close
                // to 1.
                backgroundBitmap = scaleBitmap(backgroundBitmap, bitmapScale);
                outlineBitmap = scaleBitmap(outlineBitmap, bitmapScale);
                logoBitmap = scaleBitmap(logoBitmap, bitmapScale);
            }

        }
        // Both rects cover the whole scaled image here; onDraw then shrinks their bottoms to the
        // part revealed so far.
        srcRect.set(0, 0, scaledWidth, scaledHeight);
        dstRect.set(offsetX, offsetY, offsetX + scaledWidth, offsetY + scaledHeight);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Unlike the View version, this reports whether the animation has started, not whether the
     * view is visible.
     */
    @Override
    public boolean isShown() {
        return startTime != null;
    }

    /**
     * Backdates the start by 3001 ms so the first frame already counts as complete and draws
     * everything at full alpha; the listener is cleared so no callback fires.
     */
    public void showImmediately() {
        animating = true;
        startTime = System.currentTimeMillis() - SPLASH_DURATION_MS - 1;
        completionListener = null;
        postInvalidate();

    }

    /**
     * Leaves startTime as it is, so it is set on the first animated frame; after an earlier run
     * the old start is kept and the next frame ends at once.
     */
    public void startAnim(CompletionListener completionListener) {
        animating = true;
        this.completionListener = completionListener;
        postInvalidate();
    }

    /**
     * Draws the source into a new ARGB_8888 bitmap whose size is truncated to whole pixels; a
     * scale of 1.5 turns 720 by 1280 into 1080 by 1920.
     */
    protected Bitmap scaleBitmap(Bitmap bm, float scale) {
        int newWidth = (int)(bm.getWidth() * scale);
        int newHeight = (int)(bm.getHeight() * scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        Canvas scaledCanvas = new Canvas(scaledBitmap);
        Matrix matrix = new Matrix();
        if (scale != 1.0f) {
            matrix.postScale(scale, scale, 0, 0);
        }
        scaledCanvas.drawBitmap(bm, matrix, new Paint());
        return scaledBitmap;
    }

    /**
     * Reads the listener when it runs, so a listener cleared after the post is skipped.
     */
    private Runnable completionRunnable = new Runnable() {
        @Override
        public void run() {
            if (completionListener == null) {
                return;
            }
            completionListener.OnCompletion();
        }
    };

    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private Paint paint = new Paint();
    private boolean finished = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animating) {
            if (startTime == null) {
                startTime = System.currentTimeMillis();
            }
            long elapsedTime = (System.currentTimeMillis() - startTime);
            // Both factors are clamped to 0 before their delay and to 1 after their fade; at 1750
            // ms the background is at 0.95 and the logo at 0.5.
            float bgAlpha = Math.min(1.0f, (float)(Math.max(0, elapsedTime - BACKGROUND_DELAY_MS))/(float)BACKGROUND_FADE_MS);
            float logoAlpha = Math.min(1.0f, (float)(Math.max(0, elapsedTime - LOGO_DELAY_MS))/(float)LOGO_FADE_MS);

            canvas.drawBitmap(backgroundBitmap, offsetX, offsetY, null);

            // Reveal the outline from the top down
            if (revealHeight <= scaledHeight) {
                revealHeight = (int)(scaledHeight * Math.pow(bgAlpha, 2));
                // The rect bottoms take this frame's revealHeight after it is updated.
                srcRect.bottom = revealHeight;
                dstRect.bottom = offsetY + revealHeight;
            }

            canvas.drawBitmap(outlineBitmap, srcRect, dstRect, null);

            // Turns the logo factor from 0 to 1 into a paint alpha from 0 to 255.
            paint.setAlpha((int)(logoAlpha * 255));
            canvas.drawBitmap(logoBitmap, offsetX, offsetY, paint);

            // Completed
            if (elapsedTime > SPLASH_DURATION_MS ) {
                animating = false;
                finished = true;
                if (completionListener != null) {
                    handler.post(completionRunnable);
                }
            } else {
                // A zero delay over the whole view schedules the next frame as soon as possible,
                // giving a continuous animation until completion.
                postInvalidateDelayed(0, 0, 0, viewWidth, viewHeight);
            }
        }
        else if (finished) {
            canvas.drawBitmap(backgroundBitmap, offsetX, offsetY, null);
            canvas.drawBitmap(outlineBitmap, srcRect, dstRect, null);

            paint.setAlpha(255);
            canvas.drawBitmap(logoBitmap, offsetX, offsetY, paint);

        }
    }
}
