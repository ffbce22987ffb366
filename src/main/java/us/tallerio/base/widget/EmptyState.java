/*
 * Holds image, text and try-label resource ids plus a click listener, copied from a Builder at
 * build time; the fields are package-private, so code in the same package reads them.
 */
package us.tallerio.base.widget;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

public class EmptyState {
	@DrawableRes
	int imageRes;
	@StringRes
	int textRes;
	@StringRes
	int tryRes;

	View.OnClickListener tryAgainListener;

	private EmptyState(Builder builder) {
		this.imageRes = builder.imageRes;
		this.textRes = builder.textRes;
		this.tryRes = builder.tryRes;
		this.tryAgainListener = builder.tryAgainListener;
	}

	/**
	 * Ids that are never set stay 0 and the listener stays null; each build() copies the current
	 * values, so one Builder can produce several states.
	 */
	public static class Builder {
		@DrawableRes
		int imageRes;
		@StringRes
		int textRes;
		@StringRes
		int tryRes;

		View.OnClickListener tryAgainListener;

		public Builder setImageRes(int imageRes) {
			this.imageRes = imageRes;
			return this;
		}

		public Builder setTextRes(int textRes) {
			this.textRes = textRes;
			return this;
		}

		public Builder setTryRes(int tryRes) {
			this.tryRes = tryRes;
			return this;
		}

		public Builder setTryAgainListener(View.OnClickListener tryAgainListener) {
			this.tryAgainListener = tryAgainListener;
			return this;
		}

		public EmptyState build() {
			return new EmptyState(this);
		}
	}
}
