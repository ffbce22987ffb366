/*
 * Presents a VoltageHistoryDO as one day's voltage record. It converts between the row's 1-based
 * month and the 0-based months of java.util.Calendar, builds the per-day local id and orders
 * records by date. create gives a local record for today with max and min at -1, setting the id
 * only after the date. createEmpty gives a record with no row behind it: isEmpty is true, and
 * every accessor that reads the row throws a NullPointerException.
 */
package us.tallerio.zus.history.voltage.data.entity;

import android.support.annotation.NonNull;

import java.util.Calendar;

import us.tallerio.zus.util.CalendarUtils;
import us.tallerio.zus.util.DateTimeUtils;

public class VoltageRecord implements Comparable<VoltageRecord> {
    /**
     * Values written to the row's status field by setStatusLocal and setStatusServer.
     */
    public static final int STATUS_LOCAL = 0;
    public static final int STATUS_SERVER = 1;
    private VoltageHistoryDO voltageHistoryDO;

    public VoltageRecord() {
        voltageHistoryDO = new VoltageHistoryDO();
    }

    public VoltageRecord(VoltageHistoryDO voltageHistoryDO) {
        this.voltageHistoryDO = voltageHistoryDO;
    }

    /**
     * Copies only year, month and day, with the month taken as stored and not shifted as setMonth
     * would shift it; vehicle id, local id, max, min and status stay at their defaults.
     */
    public VoltageRecord(VoltageRecordDateDO voltageRecordDateDO){
        this();
        voltageHistoryDO.realmSet$year(voltageRecordDateDO.realmGet$year());
        voltageHistoryDO.realmSet$month(voltageRecordDateDO.realmGet$month());
        voltageHistoryDO.realmSet$day(voltageRecordDateDO.realmGet$day());
    }

    public static VoltageRecord create(String vehicleId) {
        VoltageRecord result = new VoltageRecord();
        result.setVehicleId(vehicleId);
        result.setMax(-1f);
        result.setMin(-1f);
        // The date must be set before setLocalId, because the id is built from year, month and
        // day.
        result.setDate(CalendarUtils.getGregorianCalendar());
        result.setLocalId();
        result.setStatusLocal();
        return result;
    }

    public static VoltageRecord createEmpty() {
        VoltageRecord historyEmpty = new VoltageRecord();
        historyEmpty.setVoltageHistoryDO(null);
        return historyEmpty;
    }

    public String getVehicleId() {
        return voltageHistoryDO.realmGet$vehicle_id();
    }

    public void setVehicleId(String vehicleId) {
        voltageHistoryDO.realmSet$vehicle_id(vehicleId);
    }

    /**
     * Call after the vehicle id and date are set. The parts are joined with "_" and the month is
     * 0-based. For example, vehicle "abc" on 5 March 2023 gives "abc_2023_2_5".
     */
    public void setLocalId() {
        voltageHistoryDO.realmSet$local_id(getVehicleId() + "_" + getYear() + "_" + getMonth() + "_" + getDay());
    }

    public float getMax() {
        return voltageHistoryDO.realmGet$max();
    }

    public void setMax(float max) {
        voltageHistoryDO.realmSet$max(max);
    }

    public float getMin() {
        return voltageHistoryDO.realmGet$min();
    }

    public void setMin(float min) {
        voltageHistoryDO.realmSet$min(min);
    }

    /**
     * Returns the day's maximum, the same value as getMax.
     */
    public float getVoltage() {
        return voltageHistoryDO.realmGet$max();
    }

    public int getYear() {
        return voltageHistoryDO.realmGet$year();
    }

    public void setYear(int year) {
        voltageHistoryDO.realmSet$year(year);
    }

    /**
     * For March the row holds 3 and this returns 2, matching Calendar.MONTH.
     */
    public int getMonth() {
        return voltageHistoryDO.realmGet$month() - 1;
    }

    public void setMonth(int month) {
        voltageHistoryDO.realmSet$month(month + 1);
    }

    public int getDay() {
        return voltageHistoryDO.realmGet$day();
    }

    public void setDay(int day) {
        voltageHistoryDO.realmSet$day(day);
    }

    /**
     * Midnight of the stored day in the default time zone; set leaves the milliseconds from
     * getInstance, so two calls can differ by a few milliseconds.
     */
    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(getYear(), getMonth(), getDay(), 0, 0, 0);
        return calendar;
    }

    public void setDate(Calendar calendar) {
        setYear(calendar.get(Calendar.YEAR));
        setMonth(calendar.get(Calendar.MONTH));
        setDay(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public String getDateText() {
        // Passes the 0-based month to DateTimeUtils.getShotMonthName and appends the day after a
        // space.
        return DateTimeUtils.getShotMonthName(getMonth()) + " " + getDay();
    }

    public VoltageHistoryDO getVoltageHistoryDO() {
        return voltageHistoryDO;
    }

    public void setVoltageHistoryDO(VoltageHistoryDO voltageHistoryDO) {
        this.voltageHistoryDO = voltageHistoryDO;
    }

    public void setStatusLocal() {
        voltageHistoryDO.realmSet$status(STATUS_LOCAL);
    }

    public void setStatusServer() {
        voltageHistoryDO.realmSet$status(STATUS_SERVER);
    }

    public int getStatus() {
        return voltageHistoryDO.realmGet$status();
    }

    public void setStatus(int status) {
        voltageHistoryDO.realmSet$status(status);
    }

    /**
     * True only after createEmpty or setVoltageHistoryDO(null).
     */
    public boolean isEmpty() {
        return getVoltageHistoryDO() == null;
    }

    /**
     * Ascending by year, then month, then day, using differences of small ints. For 5 March 2023
     * against 1 April 2023 the months are 2 and 3, giving -1. When all three parts match, the last
     * line's year difference is 0.
     */
    @Override
    public int compareTo(@NonNull VoltageRecord voltageRecord) {
        if (getYear() != voltageRecord.getYear()) {
            return getYear() - voltageRecord.getYear();
        } else if (getMonth() != voltageRecord.getMonth()) {
            return getMonth() - voltageRecord.getMonth();
        } else if (getDay() != voltageRecord.getDay()) {
            return getDay() - voltageRecord.getDay();
        }
        return getYear() - voltageRecord.getYear();
    }
}
