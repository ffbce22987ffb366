/*
 * A checkable tag made of an icon area and a name. When no drawable is given, the icon falls back
 * to up to two uppercase letters of the name. The initial icon, name, type and checked state come
 * from layout attributes, and the setters update the stored values and refresh the affected child
 * views. A click toggles the state and reports it to the listener, while setChecked changes the
 * state without notifying.
 */
package us.tallerio.zus.mileage.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.elm327.R;

public class PurposeTagViewGroup extends FrameLayout implements Checkable {

	/**
	 * Type codes are read from attribute index 3. A missing attribute gives 0, which matches
	 * neither code.
	 */
	public @interface TagType {
		int TYPE_FIRST = 1;
		int TYPE_SECOND = 2;
	}

	private ImageView iconView;
	private TextView iconTextView;
	private TextView nameView;

	private Drawable iconDrawable;
	private String tagName;
	private @TagType int type;

	private boolean checked;
	private boolean cancelable = false;
	private ChangeListener changeListener;

	public PurposeTagViewGroup(Context context) {
		super(context);
		initView(context, null);
	}

	public PurposeTagViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public PurposeTagViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		inflate(context, R.layout.layout_purpose_tag_view_group, this);
		iconView = (ImageView) findViewById(R.id.iv_tag_icon);
		iconTextView = (TextView) findViewById(R.id.tv_tag_text_icon);
		nameView = (TextView) findViewById(R.id.tv_purpose_tag_name);

		// Attribute indices: 0 is the checked state, 1 the icon drawable, 2 the name and 3 the
		// type.
		TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.PurposeTagViewGroup);
		iconDrawable = array.getDrawable(1);
		tagName = array.getString(2);
		type = array.getInt(3, 0);
		checked = array.getBoolean(0, false);
		array.recycle();

		updateIcon();
		updateName();
		updateBackground();

		setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				//对于不可取消取样，checked为true的情况下不允许点击
				if (cancelable || !checked) {
					toggle();
					if (changeListener != null) {
						changeListener.onChanged(PurposeTagViewGroup.this, checked);
					}
				}
			}
		});
	}

	private void updateBackground() {
		// A checked tag of TYPE_FIRST gets the blue background and any other checked tag gets
		// green. An unchecked tag is gray whatever its type. The background goes on the icon view,
		// not on this group.
		int bgRes = R.drawable.bg_purpose_tag_round_green;

		if (checked) {
			switch (type) {
			case TagType.TYPE_FIRST:
				bgRes = R.drawable.bg_purpose_tag_round_blue;
				break;
			default:
				break;
			}
		} else {
			bgRes = R.drawable.bg_purpose_tag_round_gray;
		}

		iconView.setBackgroundResource(bgRes);
	}

	private void updateName() {
		// An empty name leaves the previously shown name in place.
		if (!TextUtils.isEmpty(tagName)) {
			nameView.setText(tagName);
		}
	}

	private void updateIcon() {
		if (iconDrawable != null) {
			iconTextView.setVisibility(GONE);
			iconView.setImageDrawable(iconDrawable);
		} else if (!TextUtils.isEmpty(tagName)) {
			//mock icon text
			iconTextView.setVisibility(VISIBLE);
			iconView.setImageDrawable(null);

			// Example: "work" gives "WO" and "a" gives "A".
			String iconText = tagName;
			if (iconText.length() > 1) {
				iconText = iconText.substring(0, 2);
			}

			iconTextView.setText(iconText.toUpperCase());
		}
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override public boolean isChecked() {
		return checked;
	}

	@Override public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			updateBackground();
		}
	}

	/**
	 * Unlike setChecked, toggle always flips the state and redraws. Neither method notifies the
	 * listener; only the click handler does.
	 */
	@Override public void toggle() {
		checked = !checked;
		updateBackground();
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;

		updateName();
		updateIcon();
	}

	/**
	 * An id of 0 clears the drawable, so updateIcon falls back to the name's letters if a name is
	 * set.
	 */
	public void setIconRes(int iconRes) {
		if (iconRes != 0) {
			iconDrawable = ContextCompat.getDrawable(getContext(), iconRes);
		} else {
			iconDrawable = null;
		}

		updateIcon();
	}

	public void setChangeListener(ChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * The type is read only by updateBackground, so it shows after the next change of checked
	 * state.
	 */
	public void setType(@TagType int type) {
		this.type = type;
	}

	public interface ChangeListener {

		void onChanged(View view, boolean checked);
	}
}
