/*
 * Holds one check entry's icon, title and check-item texts, plus a cursor, checkIndex. SCScanView
 * advances the cursor with nextCheckItem, and the adapter shows getCurrentCheckItem as the row's
 * subtitle.
 */
package us.tallerio.zus.safety.ui.widget.scan;

import android.support.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.safety.data.model.SafetyCheckItemRaw;

/**
 * A scanned safety-check entry and its progress through its check items.
 */
class ScanItem {
    @DrawableRes private int iconRes;
    private String title;
    private String[] checkItems;
    private int checkIndex;

    ScanItem(SafetyCheckItemRaw raw) {
        this.iconRes = raw.getIconRes();
        this.title = raw.getTitle();
        this.checkItems = raw.getCheckItems();
        this.checkIndex = 0;
    }

    @DrawableRes
    int getIconRes() {
        return iconRes;
    }

    String getTitle() {
        return title;
    }

    /**
     * An index in range returns that check text; at or past the end it returns a count, e.g. 3
     * check items give "3 items checked".
     */
    String getCurrentCheckItem() {
        if (checkIndex < 0) {
            return "";
        } else if (checkIndex >= checkItems.length) {
            return checkItems.length + " items checked";
        } else {
            return checkItems[checkIndex];
        }
    }

    /**
     * Starting from 0, this returns true length + 1 times. With 2 check items the index goes 1, 2,
     * 3, and the fourth call returns false, so the subtitle ends on the count text.
     */
    boolean nextCheckItem() {
        if (checkIndex > checkItems.length) {
            return false;
        } else {
            checkIndex++;
            return true;
        }
    }

    void resetCheckIndex() {
        this.checkIndex = 0;
    }

    /**
     * Makes one ScanItem per raw entry, in the same order; empty input gives an empty list.
     */
    public static List<ScanItem> from(List<SafetyCheckItemRaw> raws) {
        List<ScanItem> results = new ArrayList<>();
        for (SafetyCheckItemRaw raw : raws) {
            results.add(new ScanItem(raw));
        }
        return results;
    }
}
