/*
 * Lists the text commands sent to the adapter and builds variants of them, with a # prefix, a page
 * number or the current time in seconds appended.
 */
package us.tallerio.zus.obd.data.ble;

import android.support.annotation.IntRange;

import io.reactivex.annotations.NonNull;

public enum OBDCMD {
    ATDR_OFF("ATDROFF"),
    ATDRS0("ATDRS0"),
    ATDRS1("ATDRS1"),
    DTC("ATDTC"),
    MPH("ATMPH"),
    SPEED("ATM10D"),
    RPM("ATM10C"),
    COOLANT_TEMP("ATM105"),
    OIL_REST("ATM12F"),
    OIL_PRESSURE("01 0a"),
    OIL_TEMP("01 5c"),
    BOOST("ATM10B"),
    ATM("01 33"),
    LOAD("ATM104"),
    CLEAR_DTC_CODE("ATFCDTC"),
    VIN("ATINFO"),
    ATBTMAC("ATBTMAC"),
    ATML("ATML$"),
    ATFWV("ATFWV"),
    ATHWV("ATHWV"),
    ATSYNC("ATSYNC$");

    OBDCMD(@NonNull String cmd) {
        this.mCmd = cmd;
    }

    private String mCmd;

    /**
     * Encodes with the platform default charset.
     */
    public byte[] getBytes() {
        return mCmd.getBytes();
    }

    public String getCmd() {
        return mCmd;
    }

    /**
     * The # form matches how replies start, e.g. "#ATM10C" in the RPM reply pattern.
     */
    public String getCmdPre() {
        return "#" + mCmd;
    }

    public String getCmdWithPage(@IntRange(from = 1, to = 3) int page) {
        return getCmd() + page;
    }

    /**
     * Appends whole seconds since the epoch, e.g. ATSYNC$ followed by the seconds count.
     */
    public String getCmdWithTimestamp() {
        return getCmd() + (System.currentTimeMillis() / 1000);
    }
}
