/*
 * Base list item that carries a card timestamp. Subtypes supply the item type that the multi-type
 * adapter uses, and natural ordering puts newer timestamps first.
 */
package us.tallerio.zus.dcam.ui.entity;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import us.tallerio.zus.util.DateTimeUtils;

public abstract class DCEntity implements MultiItemEntity, Serializable, Comparable<DCEntity> {
    public static final int TYPE_BLANK = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_ISSUE = 3;

    private static final long EVER = Long.MAX_VALUE;

    /**
     * Defaults to Long.MAX_VALUE, so an entity whose time is never set sorts ahead of every timed
     * one.
     */
    private long cardTime = EVER;

    public void setCardTime(long cardTime) {
        this.cardTime = cardTime;
    }

    public long getCardTime() {
        return cardTime;
    }

    public String getCardTimeStr() {
        return DateTimeUtils.formatTimeWith24H(getCardTime()).replace(" ", "");
    }

    public boolean isType(int type) {
        return type == getItemType();
    }

    @Override
    public int compareTo(@NonNull DCEntity another) {
        long anotherTime = another.getCardTime();
        long thisTime = getCardTime();
        // The order is descending: with this=200 and another=100 the result is -1, so the newer
        // item comes first. Comparing instead of subtracting avoids overflow near Long.MAX_VALUE.
        return anotherTime < thisTime ? -1 : (anotherTime == thisTime ? 0 : 1);
    }
}
