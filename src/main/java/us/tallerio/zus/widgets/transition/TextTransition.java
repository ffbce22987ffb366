/*
 * Contract for a text view whose text, or text and color, changes from strings or resource IDs,
 * with a view group supplied beforehand for animation.
 */
package us.tallerio.zus.widgets.transition;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.ViewGroup;

public interface TextTransition {

    void setViewGroup(ViewGroup viewGroup);

    void changeText(int text);

    void changeText(String newtext);

    void changeTextAndColor(@StringRes int text, @ColorRes int color);

    void changeTextAndColor(@NonNull String text, @ColorRes int color);
}
