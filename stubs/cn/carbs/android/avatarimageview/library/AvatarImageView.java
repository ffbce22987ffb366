// Stand-in for the AvatarImageView library (cn.carbs.android.avatarimageview), which no registry
// here serves. Written from this project's callers: a round avatar that shows its image, or, when
// given a text and colour, the text's first letter on a filled circle.
package cn.carbs.android.avatarimageview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AvatarImageView extends ImageView {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private String text;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the first letter of text, upper-cased, on a circle of bgColor (a colour value, not a
     * resource id). Any image set before is dropped.
     */
    public void setTextAndColor(String text, int bgColor) {
        this.text = TextUtils.isEmpty(text) ? "" : text.substring(0, 1).toUpperCase();
        backgroundPaint.setColor(bgColor);
        super.setImageDrawable(null);
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        text = null;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        text = null;
        super.setImageResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (text != null) {
            canvas.drawCircle(cx, cy, radius, backgroundPaint);
            textPaint.setTextSize(radius);
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            return;
        }
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
