/*
 * Paints a disc filled with a radial gradient, with a ring of dots around it. Both the gradient
 * and the position of the first dot depend on the view size, so initSize builds the shader and
 * places that dot straight above the centre. performDraw then rotates the canvas by a fixed step
 * before each draw of the same point, which spaces the dots evenly.
 */
package us.tallerio.compass.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import us.tallerio.compass.CompassPiece;

public class GradientDotPiece extends CompassPiece {
    private static final int DEFAULT_DOT_COUNT = 20;
    private static final int DEFAULT_DOT_SIZE = 6;
    private static final float DEFAULT_RING_RATIO = 0.85f;
    private static final int DEFAULT_DOT_COLOR = 0xFF3F5468;
    private int dotCount = DEFAULT_DOT_COUNT;
    private int dotSize = DEFAULT_DOT_SIZE;
    private float ringRatio = DEFAULT_RING_RATIO;
    private int dotColor = DEFAULT_DOT_COLOR;

    private Paint ovalPaint;
    private Paint dotPaint;
    private int dotAngle;

    private float center;
    private float dotX;
    private float dotY;

    public GradientDotPiece(View view) {
        super(view);
        ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalPaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        // With a round cap, drawPoint renders a circular dot whose diameter is the stroke width.
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setStrokeWidth(dotSize);
        dotPaint.setColor(dotColor);

        // This is integer division: 20 dots give 18 degrees, while 7 dots would give 51 degrees
        // and cover only 357.
        dotAngle = 360 / dotCount;
    }

    @Override
    public void initSize(int size) {
        super.initSize(size);
        // The centre comes from the raw size with integer division, ignoring padding, so a size of
        // 301 gives 150.
        center = size / 2;
        // The colour stops sit at 0, 0.3 and 1 of the radius, and CLAMP keeps the edge colour
        // beyond the radius.
        final RadialGradient shader = new RadialGradient(
                center,
                center,
                center,
                new int[]{
                        0x000D151B,0x620D151B,0x94115091
                },
                new float[]{
                        0,0.3f,1f
                },
                Shader.TileMode.CLAMP);
        ovalPaint.setShader(shader);

        dotX = center;
        // With the 0.85 ratio the dot sits at 0.15 × size: a size of 200 puts it 30 from the top,
        // 70 above the centre.
        dotY = size * (1 - ringRatio);
    }

    @Override
    public boolean canWorkWithHardwareAcceleration() {
        return true;
    }

    @Override
    public void performDraw(Canvas canvas) {
        canvas.drawOval(getRect(), ovalPaint);

        final int count = canvas.save();
        for (int i = 0; i < dotCount; i++) {
            // The rotation comes before each draw, so the first dot appears at dotAngle, not
            // straight up. The rotations add up to 360 after dotCount steps, and restoreToCount
            // undoes them all.
            canvas.rotate(dotAngle,center,center);
            canvas.drawPoint(dotX,dotY,dotPaint);
        }
        canvas.restoreToCount(count);
    }
}
