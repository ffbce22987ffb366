package us.tallerio.zus.util;

import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

import us.tallerio.zus.app.ZusApplication;

/**
 * Styles a value and the text after it (its unit) with two text appearances.
 */
public final class SpanUtils {

    private SpanUtils() {
        //no instance
    }

    /**
     * The main part is styled from startIndex, the extra part right after it. Returns the index
     * where the extra part ends, e.g. 0, "12", " km" styles 0..2 and 2..5 and returns 5.
     */
    public static int spanMainExtraText(SpannableString string, int startIndex, String mainPart, String extraPart,
                                        @StyleRes int mainStyle, @StyleRes int extraStyle) {
        int mainEnd = startIndex + mainPart.length();
        int extraEnd = mainEnd + extraPart.length();
        string.setSpan(new TextAppearanceSpan(ZusApplication.getInstance(), mainStyle), startIndex, mainEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new TextAppearanceSpan(ZusApplication.getInstance(), extraStyle), mainEnd, extraEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return extraEnd;
    }
}
