/*
 * Draws an arrow bitmap from the drawable resources, centred horizontally near the top of the
 * compass. The bitmap's size, scaled to the display density, is read once in the constructor.
 * initSize turns the current rect into the left and top offsets that performDraw uses.
 */
package us.tallerio.compass.component;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;

import us.tallerio.compass.CompassPiece;
import us.tallerio.compass.res.DrawableIds;

public class ArrowPiece extends CompassPiece {
    private Bitmap arrowBitmap;
    private Camera camera;
    private Matrix matrix;
    private Paint paint;
    private float arrowWidth;
    private float arrowHeight;
    private float arrowCenterX;
    private float arrowCenterY;
    private float arrowLeft;
    private float arrowTop;
    private int pieceCount;

    public ArrowPiece(@NonNull View view) {
        super(view);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFCCCCCC);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        camera = new Camera();
        matrix = new Matrix();

        // The bitmap is decoded once per piece. Its scaled width and height feed the position
        // arithmetic in initSize.
        arrowBitmap = BitmapFactory.decodeResource(view.getResources(), DrawableIds.arrow);
        final DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        arrowWidth = arrowBitmap.getScaledWidth(metrics);
        arrowHeight = arrowBitmap.getScaledHeight(metrics);
    }

    @Override
    public void initSize(int size) {
        super.initSize(size);
        arrowCenterX = getRect().centerX();
        arrowCenterY = getRect().centerY();
        // Subtracting half the arrow's width centres it on the rect's horizontal centre.
        arrowLeft = arrowCenterX - (arrowWidth / 2f);
        // The top depends on the vertical centre: a centre of 150 and an arrow height of 40 give
        // about 150 × 0.15 + 20 = 42.5.
        arrowTop = (arrowCenterY * 0.14999998f) + (arrowHeight / 2f);
    }

    @Override
    public boolean canWorkWithHardwareAcceleration() {
        return true;
    }

    @Override
    public void performDraw(Canvas canvas) {
        // A null paint draws the bitmap with default settings, so the paint configured in the
        // constructor does not affect it.
        canvas.drawBitmap(arrowBitmap,
                arrowLeft,
                arrowTop,
                null);
    }

}
