package us.tallerio.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * State view of BaseActivity, shown in place of the content: the no-network state draws the
 * image, message and retry button of its EmptyState; the normal state hides it.
 */
public class ZusStatusView extends LinearLayout {

	private ImageView imageView;
	private TextView textView;
	private Button tryButton;

	public ZusStatusView(Context context) {
		super(context);
		init(context);
	}

	public ZusStatusView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ZusStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		imageView = new ImageView(context);
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		tryButton = new Button(context);
		addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(tryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setVisibility(GONE);
	}

	/**
	 * Parts left unset (0 or null) in the option stay hidden.
	 */
	public void setStatusOption(@Nullable EmptyState option) {
		if (option == null) return;

		show(imageView, option.imageRes != 0);
		if (option.imageRes != 0) imageView.setImageResource(option.imageRes);
		show(textView, option.textRes != 0);
		if (option.textRes != 0) textView.setText(option.textRes);
		show(tryButton, option.tryRes != 0);
		if (option.tryRes != 0) tryButton.setText(option.tryRes);
		tryButton.setOnClickListener(option.tryAgainListener);
	}

	private static void show(View view, boolean visible) {
		view.setVisibility(visible ? VISIBLE : GONE);
	}

	public void showNoNetwork() {
		setVisibility(VISIBLE);
	}

	public void showNormal() {
		setVisibility(GONE);
	}
}
