/*
 * A layout that pairs a main text with a secondary hot text, which is shown only when non-empty.
 * Initial values come from styled attributes, and the public setters update both texts together.
 */
package us.tallerio.zus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.AppResources;
import us.tallerio.zus.elm327.R;

public class HotTextLayout extends LinearLayoutCompat {
    @InjectView(R.id.tv_main)
    TextView mTvMain;
    @InjectView(R.id.tv_hot)
    TextView mTvHot;

    public HotTextLayout(Context context) {
        this(context, null);
    }

    public HotTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Attribute index 1 is the main text and index 0 the hot text. Both are read before inflation
     * and applied once the views are bound.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.HotTextLayout);
        String textMain = a.getString(1);
        String textHot = a.getString(0);
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.widget_hot_text, this);
        ButterKnife.inject(this);

        setTextMain(textMain);
        setTextHot(textHot);
    }

    public void setTextWithHot(String text, String hotText) {
        setTextMain(text);
        setTextHot(hotText);
    }

    /**
     * Clears the hot text, which hides its view.
     */
    public void setText(String text) {
        setTextMain(text);
        setTextHot("");
    }

    private void setTextMain(String textMain) {
        mTvMain.setText(textMain);
    }

    private void setTextHot(String text) {
        // Null or empty text hides the hot view with GONE and leaves its old text in place;
        // otherwise the text is set and the view shown.
        if (TextUtils.isEmpty(text)) {
            mTvHot.setVisibility(GONE);
        } else {
            mTvHot.setText(text);
            mTvHot.setVisibility(VISIBLE);
        }
    }
}
