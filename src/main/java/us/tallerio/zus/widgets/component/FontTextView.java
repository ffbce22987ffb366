/*
 * TextView that reads a font asset path from the first attribute of AppResources.CustomFont, keeps
 * it in fontPath for subclasses and applies the loaded typeface. If the font fails to load, the
 * error is logged and the default typeface stays.
 */
package us.tallerio.zus.widgets.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import us.tallerio.zus.AppResources;

public class FontTextView extends TextView {

    /**
     * Null when the attribute is absent or the context-only constructor is used. It stays set even
     * if loading the font failed.
     */
    protected String fontPath;

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.CustomFont, defStyle, 0);
        fontPath = a.getString(0);
        if (fontPath != null) {
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
                super.setTypeface(typeface);
            } catch (Exception e) {
                Log.e("FontTextView", "constructor", e);
            }
        }
        a.recycle();
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FontTextView(Context context) {
        super(context);
    }

}
