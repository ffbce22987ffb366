/*
 * Contract for a multi-row text view: set texts or colors row by row, set one color on all rows,
 * or set string-resource texts that share one color.
 */
package us.tallerio.zus.dashboard.main.widget.fit;

import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;

public interface TextColorSetter {

    void setTexts(String... text);

    void setColors(@ColorInt int... colors);

    void setColor(@ColorInt int color);

    void setTextAndColorRes(@ColorInt int color, @StringRes int... text);

}
