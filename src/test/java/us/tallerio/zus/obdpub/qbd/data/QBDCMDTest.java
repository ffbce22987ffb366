package us.tallerio.zus.obdpub.qbd.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.regex.Matcher;

public class QBDCMDTest {

    @Test
    public void repliesAreSortedByTheirPrefix() {
        assertEquals(QBDCMD.DATA, QBDCMD.CommandLookup.fromData("BD$VR2500;S88;C90;"));
        assertEquals(QBDCMD.GET_DTC, QBDCMD.CommandLookup.fromData("#ATDTC$DTC:2,&P0101&P0300"));
        assertEquals(QBDCMD.CLEAR_DTC, QBDCMD.CommandLookup.fromData("#ATFCDTC CLEAR DTC:SUCCESS"));
        assertNull(QBDCMD.CommandLookup.fromData(""));
        assertNull(QBDCMD.CommandLookup.fromData("garbage"));
    }

    @Test
    public void dataLineValuesAreFound() {
        Matcher rpm = ObdPatterns.INSTANCE.getRPM().matcher("BD$VR2500;S88;O35.5;C90;");
        rpm.find();
        assertEquals("2500", rpm.group(1));
        Matcher load = ObdPatterns.INSTANCE.getLOAD().matcher("BD$VR2500;S88;O35.5;C90;");
        load.find();
        assertEquals("35.5", load.group(1));
    }
}
