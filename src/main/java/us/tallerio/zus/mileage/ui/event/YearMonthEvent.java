/*
 * PostableEvent carrying a year and month pair; both are set only by the constructor and exposed
 * through getters, so receivers cannot change them.
 */
package us.tallerio.zus.mileage.ui.event;

import us.tallerio.zus.app.eventbus.PostableEvent;

public class YearMonthEvent extends PostableEvent {
    private int year;
    private int month;

    public YearMonthEvent(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }


}
