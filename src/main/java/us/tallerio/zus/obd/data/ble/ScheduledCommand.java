/*
 * Pairs an adapter command with the finder for its reply and a repeat interval in milliseconds,
 * and carries a send time used for ordering. The static instances are shared, so setSendTime on
 * one changes it for every queue that holds it.
 */
package us.tallerio.zus.obd.data.ble;

import android.support.annotation.NonNull;

public class ScheduledCommand implements Comparable<ScheduledCommand> {
    /**
     * The third argument is the interval in ms, e.g. RPM every 200 ms and VIN every 6000 ms.
     */
    public static final ScheduledCommand rpmCommand = new ScheduledCommand(OBDCMD.RPM, DataFinder.RPM, 200);
    public static final ScheduledCommand speedCommand = new ScheduledCommand(OBDCMD.SPEED, DataFinder.SPEED, 500);
    public static final ScheduledCommand mphCommand = new ScheduledCommand(OBDCMD.MPH, DataFinder.MPH, 1000);
    public static final ScheduledCommand loadCommand = new ScheduledCommand(OBDCMD.LOAD, DataFinder.LOAD, 2000);
    public static final ScheduledCommand boostCommand = new ScheduledCommand(OBDCMD.BOOST, DataFinder.BOOST, 1500);
    public static final ScheduledCommand atmCommand = new ScheduledCommand(OBDCMD.ATM, DataFinder.ATM, 1500);
    public static final ScheduledCommand coolantCommand = new ScheduledCommand(OBDCMD.COOLANT_TEMP, DataFinder.COOLANT_TEMP, 2000);
    public static final ScheduledCommand vinCommand = new ScheduledCommand(OBDCMD.VIN, DataFinder.VIN, 6000);
    public static final ScheduledCommand atdrOffCommand = new ScheduledCommand(OBDCMD.ATDR_OFF, DataFinder.ATDR, 1000);

    private OBDCMD obdCmd;
    private int interval;
    private long sendTime;
    private DataFinder dataFinder;

    private ScheduledCommand(OBDCMD obdCmd, DataFinder dataFinder, int interval) {
        this.obdCmd = obdCmd;
        this.interval = interval;
        this.dataFinder = dataFinder;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * True for any positive interval, which every static instance here has.
     */
    public boolean isRepeat() {
        return interval > 0;
    }

    public int getInterval() {
        return interval;
    }

    public long getSendTime() {
        return sendTime;
    }

    public OBDCMD getObdCmd() {
        return obdCmd;
    }

    public DataFinder getDataFinder() {
        return dataFinder;
    }

    /**
     * Equality looks only at the command, so removeCommand drops every queued copy of it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ScheduledCommand && ((ScheduledCommand) obj).obdCmd.equals(this.obdCmd);
    }

    /**
     * An earlier send time sorts first.
     */
    @Override
    public int compareTo(@NonNull ScheduledCommand o) {
        return (int) (this.getSendTime() - o.getSendTime());
    }
}
