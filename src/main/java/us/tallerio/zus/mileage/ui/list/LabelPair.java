/*
 * A fixed label and description pair. The strings are either given directly or resolved once from
 * string resources through ResourceUtils at construction. When MileageAdapter has one set, it puts
 * it at the top of its list.
 */
package us.tallerio.zus.mileage.ui.list;

import android.support.annotation.StringRes;

import us.tallerio.zus.util.ResourceUtils;

public class LabelPair {
    public final String label;
    public final String description;

    public LabelPair(@StringRes int label, @StringRes int description) {
        this.label = ResourceUtils.getString(label);
        this.description = ResourceUtils.getString(description);
    }

    public LabelPair(String label, String description) {
        this.label = label;
        this.description = description;
    }
}
