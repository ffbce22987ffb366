package us.tallerio.zus.util;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import java.util.Locale;

import us.tallerio.zus.elm327.R;

/**
 * Shows a letter avatar: the first letter of a name or email, upper-cased, on a coloured circle.
 */
public class AvatarHelper {

    private final AvatarImageView avatar;

    public AvatarHelper(AvatarImageView avatar) {
        this.avatar = avatar;
    }

    /**
     * On the default avatar colour.
     */
    public void setDefaultString(String text) {
        setContent(text, R.color.avatar_bg_color);
    }

    public void setContent(String text, @ColorRes int colorRes) {
        String letter = TextUtils.isEmpty(text) ? "" : text.substring(0, 1).toUpperCase(Locale.getDefault());
        avatar.setTextAndColor(letter, ContextCompat.getColor(avatar.getContext(), colorRes));
    }
}
