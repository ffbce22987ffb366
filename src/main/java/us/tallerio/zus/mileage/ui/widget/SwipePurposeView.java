/*
 * A view whose background is a BitmapTextDrawable that switches between a normal and an active
 * icon-and-text pair as a swipe progress changes. Callers must supply all four resource ids
 * through spvFillResources before calling spvProgress, which otherwise throws. Zero progress
 * clears the drawable. calcType sorts a progress into three bands using the same thresholds, but
 * it does not touch the view.
 */
package us.tallerio.zus.mileage.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;

public class SwipePurposeView extends View {

	public static final int TYPE_MIDDLE = 1001;
	public static final int TYPE_FULL = 1002;
	public static final int TYPE_CENTER = 1003;

	private static final float HIGH_THRESHOLD = 0.55F;
	private static final float LOW_THRESHOLD = 0.3F;

	private int normalIconRes;
	private int normalTextRes;

	private int activeIconRes;
	private int activeTextRes;

	private BitmapTextDrawable purposeDrawable;

	public SwipePurposeView(Context context) {
		this(context, null);
	}

	public SwipePurposeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipePurposeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initDrawable();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP) public SwipePurposeView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		initDrawable();
	}

	/**
	 * The sign is ignored: -0.4 gives TYPE_MIDDLE, 0.2 gives TYPE_CENTER, and 0.55 or more gives
	 * TYPE_FULL.
	 */
	public static int calcType(float progress) {
		float p = Math.abs(progress);

		if (p < LOW_THRESHOLD) {
			return TYPE_CENTER;
		}

		if (p < HIGH_THRESHOLD) {
			return TYPE_MIDDLE;
		}

		return TYPE_FULL;
	}

	private void initDrawable() {
		purposeDrawable = new BitmapTextDrawable(getContext());
		setBackground(purposeDrawable);
	}

	public void spvGravity(int gravity) {
		purposeDrawable.sadGravity(gravity);
	}

	public void spvFillResources(@DrawableRes int normalIconRes, @StringRes int normalTextRes,
			@DrawableRes int activeIconRes, @StringRes int activeTextRes) {
		this.normalIconRes = normalIconRes;
		this.normalTextRes = normalTextRes;
		this.activeIconRes = activeIconRes;
		this.activeTextRes = activeTextRes;
	}

	public void spvProgress(float progress) {
		validateResources();

		updateProgress(progress);
	}

	/**
	 * Zero counts as unset, so a resource id of 0 cannot be supplied.
	 */
	private void validateResources() {
		if (normalIconRes == 0 || normalTextRes == 0
				|| activeIconRes == 0 || activeTextRes == 0) {
			throw new IllegalStateException("must call spvFillResources() before spvProgress()");
		}
	}

	/**
	 * Only two bands apply here. Any non-zero magnitude below 0.55, including the center band,
	 * shows the normal pair, and 0.55 or more shows the active pair. sadUpdate skips reloading
	 * when the pair is unchanged.
	 */
	private void updateProgress(float progress) {
		float p = Math.abs(progress);

		if (p == 0) {
			purposeDrawable.sadReset();
			return;
		}

		if (p >= HIGH_THRESHOLD) {
			purposeDrawable.sadUpdate(activeIconRes, activeTextRes);
			return;
		}

		purposeDrawable.sadUpdate(normalIconRes, normalTextRes);
	}
}
