package us.tallerio.zus.mileage.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Round purpose tag: the purpose's icon, or its label when it has no icon, on a colored circle.
 */
public class PurposeTagView extends FrameLayout {

    private final ImageView iconView;
    private final TextView textView;

    public PurposeTagView(Context context) {
        this(context, null);
    }

    public PurposeTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(iconView, params);
        addView(textView, new LayoutParams(params));
    }

    public void mpvIcon(@DrawableRes int icon) {
        iconView.setImageResource(icon);
        iconView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
    }

    public void mpvText(String text) {
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
    }

    public void mpvBackground(@ColorRes int colorRes) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(getContext(), colorRes));
        setBackground(circle);
    }

}
