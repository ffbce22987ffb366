/*
 * FontTextView that falls back to the bundled "fonts/UNSTEADY.TTF" asset when no font path
 * attribute is given.
 */
package us.tallerio.zus.widgets.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class CustomFontTextView extends FontTextView {

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // fontPath is filled in by the superclass constructor and is null when the attribute is
        // absent.
        if (fontPath == null){
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/UNSTEADY.TTF");
            super.setTypeface(typeface);
        }
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * No attributes are read here, so neither the attribute font nor the fallback font is applied.
     */
    public CustomFontTextView(Context context) {
        super(context);
    }

}
