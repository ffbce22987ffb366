package us.tallerio.zus.mileage.ui.list;

import android.support.annotation.ColorRes;
import android.text.TextUtils;

import us.tallerio.zus.mileage.data.model.Purpose;
import us.tallerio.zus.mileage.ui.widget.PurposeTagView;

/**
 * Sets a purpose tag's content and background. A nonzero icon takes precedence, then a non-empty
 * label. With neither, the method returns before setting the background, so the view is left
 * exactly as it was.
 */
public class PurposeTagBinder {
    public static void purpose(PurposeTagView pur, Purpose p, @ColorRes int colorRes) {
        if (p.icon != 0) {
            pur.mpvIcon(p.icon);
        } else if (!TextUtils.isEmpty(p.label())) {
            pur.mpvText(p.label());
        } else {
            return;
        }
        pur.mpvBackground(colorRes);
    }
}
