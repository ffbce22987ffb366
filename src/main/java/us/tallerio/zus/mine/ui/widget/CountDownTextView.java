/*
 * Shows a live countdown in a text view, giving an optional prefix one color and size and the time
 * plus suffix another. setContentStyle stores that styling, and each tick reads it, so a change
 * takes effect from the next tick. startCountDown runs one CountDownTask at a time and makes the
 * view clickable while it runs. Each tick rebuilds the spanned text, and onFinish shows the
 * finished text. stopCountDown cancels and clears the task, optionally replaces the text, and
 * makes the view unclickable.
 */
package us.tallerio.zus.mine.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import us.tallerio.zus.mine.math.TimeFormatter;

public class CountDownTextView extends AppCompatTextView {

	private static final int DEFAULT_COLOR = 0xFF000000;

	private static final float DEFAULT_SCALE = 1.0f;
	private CountDownTask timer;

	private String prefix;
	private String suffix;
	private float prefixScale;
	private float suffixScale;
	private int prefixColor;
	private int suffixColor;
	private String finishedText;
	private static final String FINISHED_TEXT = "finished";

	public CountDownTextView(Context context) {
		this(context, null);
	}

	public CountDownTextView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public CountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setContentStyle(@Nullable String prefix, float prefixScale, int prefixColor, @Nullable String suffix, float suffixScale, int suffixColor, String finishedText) {
		this.prefix = prefix;
		this.prefixScale = prefixScale;
		this.prefixColor = prefixColor;
		this.suffix = suffix;
		this.suffixScale = suffixScale;
		this.suffixColor = suffixColor;
		this.finishedText = finishedText;
	}

	/**
	 * Does nothing while timer is set; onFinish does not clear timer, so a new countdown after one
	 * finishes needs stopCountDown first.
	 */
	public void startCountDown(long millisInFuture, long countDownInterval) {
		if (timer == null) {
			timer = new CountDownTask(millisInFuture, countDownInterval);
			timer.start();
            setClickable(true);
		}
	}

	public void stopCountDown(@Nullable String text) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// A null or empty text keeps whatever is currently shown.
		if (!TextUtils.isEmpty(text)) {
			setText(text);
		}
        setClickable(false);
	}

	class CountDownTask extends CountDownTimer {

		CountDownTask(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			String millis2String = TimeFormatter.formatMillis2String(millisUntilFinished);
			final StringBuffer buffer = new StringBuffer();
			if (!TextUtils.isEmpty(prefix)) {
				buffer.append(prefix);
			}
			buffer.append(millis2String);
			if (!TextUtils.isEmpty(suffix)) {
				buffer.append(suffix);
			}

			final SpannableString string = new SpannableString(buffer);
			if (!TextUtils.isEmpty(prefix)) {
				// Prefix styling covers [0, prefix.length()) and suffix styling covers the rest.
				// For example, prefix "Ends in " (8 chars) with time "01:02" styles chars 0 to 7
				// as prefix and 8 to 12 as suffix. A color of 0 falls back to black and a scale of
				// 0 to 1.0, so fully transparent cannot be chosen.
				string.setSpan(new ForegroundColorSpan(prefixColor == 0 ? DEFAULT_COLOR : prefixColor), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				string.setSpan(new RelativeSizeSpan(prefixScale == 0 ? DEFAULT_SCALE : prefixScale), 0, prefix.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				string.setSpan(new ForegroundColorSpan(suffixColor == 0 ? DEFAULT_COLOR : suffixColor), prefix.length(), string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				string.setSpan(new RelativeSizeSpan(suffixScale == 0 ? DEFAULT_SCALE : suffixScale), prefix.length(), string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			} else {
				// Without a prefix, the suffix color and size cover the whole text, time included.
				string.setSpan(new ForegroundColorSpan(suffixColor == 0 ? DEFAULT_COLOR : suffixColor), 0, string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				string.setSpan(new RelativeSizeSpan(suffixScale == 0 ? DEFAULT_SCALE : suffixScale), 0, string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}

			setText(string);
		}

		@Override
		public void onFinish() {
			// A null or empty finishedText shows the literal "finished".
			setText(TextUtils.isEmpty(finishedText) ? FINISHED_TEXT : finishedText);
			setClickable(false);
		}
	}

}
