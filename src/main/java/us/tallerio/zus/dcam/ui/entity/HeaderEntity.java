/*
 * Date-header list row. It reuses the card time but renders only the date, and it reports
 * TYPE_HEADER so the adapter draws it as a header.
 */
package us.tallerio.zus.dcam.ui.entity;

import us.tallerio.zus.util.DateTimeUtils;

public class HeaderEntity extends DCEntity {

    public HeaderEntity(long cardTime) {
        setCardTime(cardTime);
    }

    @Override
    public String getCardTimeStr() {
        return DateTimeUtils.formatTimestampToDate(getCardTime());
    }

    @Override
    public int getItemType() {
        return TYPE_HEADER;
    }
}
