/*
 * Draws a bitmap icon with a line of text beneath it, both loaded from resource ids, inside
 * whatever bounds its host assigns. sadUpdate loads the icon and string and invalidates. sadReset
 * and hiding the drawable free the bitmap and clear the text, and draw paints nothing until both
 * are loaded again. sadGravity chooses whether the pair is laid out in a strip at the left, at the
 * right, or across the full width.
 */
package us.tallerio.zus.mileage.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import us.tallerio.zus.util.Offsets;

public class BitmapTextDrawable extends Drawable {

	private Context context;

	private Bitmap bitmap;
	private String text;

	/**
	 * Used only for the text, which is drawn as white stroked glyphs at 12sp. The bitmap is drawn
	 * with no paint, so setAlpha and setColorFilter affect only the text.
	 */
	private Paint paint;

	private int gravity;

	@DrawableRes private int iconRes;
	@StringRes private int textRes;

	public BitmapTextDrawable(Context context) {
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12
				, context.getResources().getDisplayMetrics()));
	}

	public void sadGravity(int gravity) {
		this.gravity = gravity;

		invalidateSelf();
	}

	public void sadReset() {
		iconRes = 0;
		textRes = 0;

		recycleBitmap();
	}

	public void sadUpdate(@DrawableRes int iconRes, @StringRes int textRes) {
		// Skips reloading when the same ids are requested and the bitmap is still alive. After
		// sadReset or hiding, hasBitmap is false, so the same ids load again.
		if (hasBitmap() && this.iconRes == iconRes && this.textRes == textRes) {
			return;
		}

		this.iconRes = iconRes;
		this.textRes = textRes;

		// The old bitmap is recycled before the new one is decoded, so at most one is held at a
		// time.
		recycleBitmap();

		bitmap = BitmapFactory.decodeResource(context.getResources(), iconRes);

		text = context.getResources().getString(textRes);

		invalidateSelf();
	}

	@Override public boolean setVisible(boolean visible, boolean restart) {
		if (!visible) {
			recycleBitmap();
		}

		return super.setVisible(visible, restart);
	}

	private boolean hasBitmap() {
		return bitmap != null && !bitmap.isRecycled();
	}

	private void recycleBitmap() {
		if (hasBitmap()) {
			bitmap.recycle();
		}

		bitmap = null;
		text = null;
	}

	/**
	 * The intrinsic size follows the current bounds, so the drawable has no size of its own.
	 */
	@Override public int getIntrinsicWidth() {
		return getBounds().width();
	}

	@Override public int getIntrinsicHeight() {
		return getBounds().height();
	}

	@Override public void draw(@NonNull Canvas canvas) {
		if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(text)) {
			return;
		}

		float fw = getBounds().width();
		int fh = getBounds().height();

		int iw = bitmap.getScaledWidth(canvas);
		int ih = bitmap.getScaledHeight(canvas);

		float tw = paint.measureText(text);
		float th = paint.getTextSize();

		// Example: an icon width of 48 and a text width of 60 give dw 60. LEFT keeps the strip at
		// offset 0, RIGHT shifts it by bounds.right minus 60, and any other gravity widens dw to
		// the full bounds width with no shift.
		float dw = Math.max(iw, tw);
		float ddx = 0;

		switch (gravity) {
		case Gravity.LEFT:
			break;
		case Gravity.RIGHT:
			ddx = getBounds().right - dw;
			break;
		default:
			dw = fw;
		}

		float left = Offsets.offsetToCenter(dw, iw);
		float top = Offsets.offsetToCenter(fh, ih + th);

		canvas.drawBitmap(bitmap,
				left + ddx,
				top,
				null);

		left = Offsets.offsetToCenter(dw, tw);
		// The text baseline is placed as far above the bottom edge as the icon's top is below the
		// top edge, mirroring the icon's vertical offset.
		top = getBounds().bottom - top;

		canvas.drawText(text,
				left + ddx,
				top,
				paint);
	}

	@Override public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override public int getOpacity() {
		// Reported as translucent because the icon and text are drawn over undrawn bounds.
		return PixelFormat.TRANSLUCENT;
	}
}
