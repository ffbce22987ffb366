/*
 * Button that loads a typeface from the app's assets and applies it. The asset path comes from the
 * first attribute of AppResources.CustomFont, set in its XML or style. If the path is missing or
 * the font fails to load, the button keeps its default typeface.
 */
package us.tallerio.zus.widgets.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import us.tallerio.zus.AppResources;

public class CustomFontButton extends Button {

    public CustomFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.CustomFont, defStyle, 0);
        try {
            String fontPath = a.getString(0);
            if (fontPath != null) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
                super.setTypeface(typeface);
            }
        } catch (Exception ignored) {
        } finally {
            // Recycling in finally returns the TypedArray even when font loading throws.
            a.recycle();
        }
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    /**
     * This constructor reads no attributes, so no custom font is applied.
     */
    public CustomFontButton(Context context) {
        super(context);
    }

}
